/*
 * Shows the invite-friends screen: on creation it binds views, builds three lists, two dialogs and
 * a detached share poster, then fetches the user's invite profit data once and spreads it over the
 * header, lists, dialogs and both poster copies. The visible share dialog and the detached second
 * poster layout get the same background, QR code, nickname and avatar. Only the detached poster is
 * rendered to a bitmap, for saving on long-press or for sharing through the Umeng share SDK.
 * Saving may first need a storage-permission request, whose answer returns to
 * onRequestPermissionsResult under request code 1, while every activity result is also handed to
 * UMShareAPI.
 */
package com.sydelor.android.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sydelor.android.R;
import com.sydelor.android.adapter.InviteAdapter;
import com.sydelor.android.adapter.InviteProfitAdapter;
import com.sydelor.android.adapter.InviteProfitRecordAdapter;
import com.sydelor.android.bean.InviteDetailBean;
import com.sydelor.android.bean.InviteProfitDetail;
import com.sydelor.android.widget.AutoScrollLayoutManager;
import com.sydelor.android.widget.AutoScrollRecyclerView;
import com.sydelor.android.widget.CommonDialog;
import com.sydelor.android.widget.GridSpacingItemDecoration;
import com.umeng.message.PushAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import app.network.UserApi;
import app.net.convert.ApiSubscriber;
import app.util.ActivityStack;
import app.util.ScreenUtils;
import app.util.ImageLoader;
import app.util.ShareHelper;
import app.util.TextStyleUtils;
import app.util.UserPrefs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InviteActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.layout_total_earn)
    public RelativeLayout layoutTotalEarn;
    @BindView(R.id.tv_my_level)
    public TextView tvMyLevel;
    @BindView(R.id.layout_level_info)
    public RelativeLayout layoutLevelInfo;
    @BindView(R.id.layout_today_earn)
    public RelativeLayout layoutTodayEarn;
    @BindView(R.id.iv_header_bg)
    public ImageView ivHeaderBg;
    @BindView(R.id.header_recyclerview)
    public AutoScrollRecyclerView headerRecyclerview;
    @BindView(R.id.tv_invite)
    public TextView tvInvite;
    @BindView(R.id.recyclerview)
    public RecyclerView recyclerview;
    @BindView(R.id.layout_record)
    public RelativeLayout layoutRecord;
    @BindView(R.id.invite_profit_recycler)
    public RecyclerView inviteProfitRecycler;
    @BindView(R.id.tv_withdraw)
    public TextView tvWithdraw;
    @BindView(R.id.tv_friend_count)
    public TextView tvFriendCount;
    @BindView(R.id.tv_today_earn)
    public TextView tvTodayEarn;
    @BindView(R.id.tv_total_earn)
    public TextView tvTotalEarn;
    @BindView(R.id.tv_speed)
    public TextView tvSpeed;
    @BindView(R.id.tv_profit_detail)
    public TextView tvProfitDetail;
    @BindView(R.id.tv_share_wechat)
    public TextView tvShareWechat;
    @BindView(R.id.tv_share_wechat_circle)
    public TextView tvShareWechatCircle;
    @BindView(R.id.tv_prize_rule)
    public TextView tvPrizeRule;

    /**
     * Backing list shared with inviteAdapter; loadInviteDetail replaces its contents in place and
     * then notifies the adapter, so the list object itself must not be reassigned.
     */
    private List<InviteProfitDetail.InviteListBean> inviteList = new ArrayList<>();
    private InviteAdapter inviteAdapter;

    /**
     * Dialog that shows the rule image loaded into infoImage; both are created in initViews.
     */
    private CommonDialog levelInfoDialog;
    private ImageView infoImage;
    private ImageView shareBg;
    private ImageView shareQrCode;
    /**
     * Poster container inside the visible share dialog; shareBg, shareQrCode, nickname and
     * portrait are its children.
     */
    private View shareLayout;
    private TextView nickname2;
    private ImageView portrait2;
    private TextView nickname;
    private ImageView portrait;
    /**
     * Root of the second poster layout, inflated but never attached to a window or dialog;
     * saveShareImage and captureViewAsUmImage measure and lay it out themselves before rendering
     * it, and its children are filled alongside the dialog's copies.
     */
    private View shareLayout2;
    private ImageView shareBg2;
    private ImageView shareQrCode2;
    private CommonDialog shareDialog;

    /**
     * Entries for the auto-scrolling header strip; when the server sends none, the whole record
     * layout is hidden instead.
     */
    private List<InviteProfitDetail.ActualDataBean> actualDataList = new ArrayList<>();
    private InviteProfitRecordAdapter profitRecordAdapter;
    private List<InviteProfitDetail.IncomeListBean> incomeList = new ArrayList<>();
    private InviteProfitAdapter profitAdapter;
    private InviteDetailBean.ShareBean shareBean;
    /**
     * Last successful server response, passed on to InviteDetailActivity; null until the first
     * fetch succeeds.
     */
    private InviteProfitDetail profitDetail;
    // Share results come back through ShareHelper's listener.
    private ShareHelper shareHelper;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed on to UMShareAPI as well, whatever the request code, so results
        // of screens opened by the share SDK reach it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        // Binding must come before initViews, which configures the bound RecyclerViews and text
        // views.
        ButterKnife.bind(this);
        // Registered here and removed in onDestroy through the same ActivityStack instance.
        ActivityStack.getInstance().push(this);
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.red_E83632));
        PushAgent.getInstance(this).onAppStart();
        // initViews creates the adapters, dialogs and poster views that the response handler in
        // loadInviteDetail writes into, so it has to run first.
        initViews();
        loadInviteDetail();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Counterpart of the push made in onCreate.
        ActivityStack.getInstance().finishActivity(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Request code 1 is the one used by the poster long-press handler in initViews; any
            // other code is ignored.
            case 1:
                // An empty grantResults array, which arrives when the request is interrupted, is
                // treated as a refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 权限被用户同意，保存图片
                    saveShareImage();
                } else {
                    // 权限被用户拒绝
                    Toast.makeText(this, "拒绝权限，无法保存图片", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @OnClick({R.id.iv_back, R.id.layout_level_info, R.id.tv_invite, R.id.tv_profit_detail,
            R.id.layout_total_earn, R.id.layout_today_earn,R.id.tv_share_wechat, R.id.tv_share_wechat_circle, R.id.tv_withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_level_info:
                levelInfoDialog.show();
                break;
            // Opens the invite share dialog; the same dialog also opens from the trailing cells of
            // the invite grid.
            case R.id.tv_invite:
                shareDialog.show();
                break;
            case R.id.layout_total_earn:
            case R.id.layout_today_earn:
            case R.id.tv_profit_detail:
                // All three entry points open the same detail screen with the cached response as
                // extra "data"; before loadInviteDetail succeeds that extra is null.
                Intent intent = new Intent(this, InviteDetailActivity.class);
                intent.putExtra("data", profitDetail);
                startActivity(intent);
                break;
            case R.id.tv_share_wechat:
                // The detached second poster is rendered to a bitmap at tap time, so it shows
                // whatever loadInviteDetail has filled in by then, and is shared to the WEIXIN
                // platform.
                new ShareAction(InviteActivity.this).withText("分享")
                        .withMedia(captureViewAsUmImage(shareLayout2))
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(shareHelper.shareListener)
                        .share();
                break;
            case R.id.tv_share_wechat_circle:
                // Same capture as above, sent to the WEIXIN_CIRCLE platform instead; both share
                // paths report through the same shareHelper listener.
                new ShareAction(InviteActivity.this).withText("分享")
                        .withMedia(captureViewAsUmImage(shareLayout2))
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareHelper.shareListener)
                        .share();
                break;
            case R.id.tv_withdraw:
                startActivity(new Intent(this, InviteWithDrawActivity.class));
                break;
        }
    }

    private void loadInviteDetail() {
        // Fetches on an IO thread and delivers on the main thread, so onSuccess may touch views
        // directly.
        UserApi.getInviteProfit(UserPrefs.getUid(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<InviteProfitDetail>() {
                    @Override
                    public void onSuccess(InviteProfitDetail result) {
                        profitDetail = result;
                        // A null or empty address leaves the placeholders untouched; otherwise
                        // both poster backgrounds load the same image so the two posters match.
                        if (!TextUtils.isEmpty(result.getShare_img())) {
                            ImageLoader.loadImageWithPlaceholder(InviteActivity.this, shareBg, result.getShare_img(), 0);
                            ImageLoader.loadImageWithPlaceholder(InviteActivity.this, shareBg2, result.getShare_img(), 0);
                        }
                        if (!TextUtils.isEmpty(result.getRule())) {
                            ImageLoader.loadImageWithPlaceholder(InviteActivity.this, infoImage, result.getRule(), 0);
                        }
                        // Without a user object the friend count, level, earnings, speed and
                        // poster greetings all keep their previous text.
                        if (result.getUser() != null) {
                            tvFriendCount.setText("(" + result.getUser().getInvite_num() + "人)");
                            tvMyLevel.setText(result.getUser().getLevel());
                            nickname.setText("HI,我是" + result.getUser().getNickname());
                            nickname2.setText("HI,我是" + result.getUser().getNickname());
                            ImageLoader.loadImageWithPlaceholder(InviteActivity.this, portrait, result.getUser().getAvatar(), 0);
                            ImageLoader.loadImageWithPlaceholder(InviteActivity.this, portrait2, result.getUser().getAvatar(), 0);
                            // The unit string is passed separately along with 0.45f; for example
                            // an income of 1.5 becomes the text "1.5元".
                            TextStyleUtils.setRelativeSize(tvTodayEarn, result.getUser().getToday_income() + "元", "元", 0.45f);
                            TextStyleUtils.setRelativeSize(tvTotalEarn, result.getUser().getMoney() + "元", "元", 0.45f);
                            tvSpeed.setText(result.getUser().getSpeed() + "倍加速中");
                        }

                        if (!TextUtils.isEmpty(result.getDownload_link())) {
                            // Both posters share one bitmap encoded from the download link at 72dp
                            // square; if encoding fails, the null result clears both QR image
                            // views.
                            Bitmap qrCodeBitmap = encodeQrCode(result.getDownload_link(), ScreenUtils.dp2px(InviteActivity.this, 72.0F), ScreenUtils.dp2px(InviteActivity.this, 72.0F));
                            shareQrCode.setImageBitmap(qrCodeBitmap);
                            shareQrCode2.setImageBitmap(qrCodeBitmap);
                        }

                        // Contents are replaced rather than the list reassigned, keeping the
                        // adapter bound to the same object.
                        inviteList.clear();
                        inviteList.addAll(result.getInvite_list());
                        inviteAdapter.notifyDataSetChanged();

                        // Null and empty both hide the strip; actualDataList is only refreshed
                        // when there is data, so otherwise it keeps its earlier entries.
                        if (result.getActual_data() == null || result.getActual_data().size() == 0) {
                            layoutRecord.setVisibility(View.GONE);
                        } else {
                            layoutRecord.setVisibility(View.VISIBLE);
                            actualDataList.clear();
                            actualDataList.addAll(result.getActual_data());
                            profitRecordAdapter.notifyDataSetChanged();
                        }

                        incomeList.clear();
                        incomeList.addAll(result.getIncome_list());
                        profitAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are left to ApiSubscriber's default handling, and the screen
                        // keeps its placeholders and earlier values.
                        super.onError(e);
                    }
                });
    }

    private void initViews() {
        // Five invitee cells per row, with dp_10 spacing passed to the item decoration.
        recyclerview.setLayoutManager(new GridLayoutManager(this, 5));
        recyclerview.addItemDecoration(new GridSpacingItemDecoration(5,
                getResources().getDimensionPixelSize(R.dimen.dp_10), true));

        inviteAdapter = new InviteAdapter(this, inviteList);
        recyclerview.setAdapter(inviteAdapter);
        inviteAdapter.setListener(new InviteAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only clicks past the last loaded invitee open the share dialog; clicks on
                // invitee cells do nothing here.
                if (position >= inviteList.size()) {
                    shareDialog.show();
                }
            }
        });

        profitRecordAdapter = new InviteProfitRecordAdapter(this, actualDataList);
        headerRecyclerview.setAdapter(profitRecordAdapter);
        headerRecyclerview.setLayoutManager(new AutoScrollLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Starts a smooth scroll toward the end of the strip; the listener below restarts it from
        // position 0 each time it settles on the last item, which keeps the strip looping.
        headerRecyclerview.smoothScrollToPosition(profitRecordAdapter.getItemCount());
        headerRecyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    AutoScrollLayoutManager layoutManager = (AutoScrollLayoutManager) recyclerView.getLayoutManager();
                    // The last item must be completely visible, so a half-shown last item does not
                    // trigger the restart.
                    int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    // 滚动到末尾后回到开头重新自动滚动
                    if (lastVisibleItemPosition == layoutManager.getItemCount() - 1) {
                        layoutManager.scrollToPosition(0);
                        headerRecyclerview.smoothScrollToPosition(profitRecordAdapter.getItemCount());
                    }
                }
            }
        });

        profitAdapter = new InviteProfitAdapter(this, incomeList);
        inviteProfitRecycler.setLayoutManager(new LinearLayoutManager(this));
        inviteProfitRecycler.setAdapter(profitAdapter);

        // The level rule dialog; its image view is kept in infoImage so loadInviteDetail can load
        // the rule image into it later.
        View levelInfoView = View.inflate(this, R.layout.dialog_level_info, null);
        levelInfoDialog = new CommonDialog(this, levelInfoView, 1f);
        ImageView ivClose = levelInfoView.findViewById(R.id.iv_close);
        infoImage = levelInfoView.findViewById(R.id.iv_info);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                levelInfoDialog.dismiss();
            }
        });
        // 邀请好友分享对话框
        View shareView = View.inflate(this, R.layout.dialog_invite_share, null);
        // This dialog is what the invite button and the trailing grid cells show; its poster is
        // the visible copy.
        shareDialog = new CommonDialog(this, shareView, 1f);
        ImageView shareClose = shareView.findViewById(R.id.iv_close);
        shareClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });
        shareLayout = shareView.findViewById(R.id.layout_share);
        shareBg = shareView.findViewById(R.id.iv_share_bg);
        // Long-pressing the visible poster background saves the detached second poster, not the
        // dialog's own view.
        shareBg.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // 检查该权限是否已经获取
                int permissionState = ContextCompat.checkSelfPermission(InviteActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // 权限是否已经 授权 GRANTED---授权 DENIED---拒绝
                if (permissionState != PackageManager.PERMISSION_GRANTED) {
                    // 如果没有授予该权限，就去提示用户请求
                    ActivityCompat.requestPermissions(InviteActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    // The permission is already held, so saving happens at once; otherwise it
                    // waits for onRequestPermissionsResult with request code 1.
                    saveShareImage();
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
        shareQrCode = shareView.findViewById(R.id.iv_qr_code);
        nickname = shareView.findViewById(R.id.tv_nickname);
        portrait = shareView.findViewById(R.id.iv_portrait);
        // 邀请好友分享内容布局2（用户分享和保存）
        View shareView2 = View.inflate(this, R.layout.dialog_invite_share2, null);
        // Views of the detached poster, kept so loadInviteDetail can fill them the same way as the
        // dialog's poster.
        shareLayout2 = shareView2.findViewById(R.id.layout_share2);
        shareQrCode2 = shareView2.findViewById(R.id.iv_qr_code2);
        shareBg2 = shareView2.findViewById(R.id.iv_share_bg2);
        nickname2 = shareView2.findViewById(R.id.tv_nickname2);
        portrait2 = shareView2.findViewById(R.id.iv_portrait2);

        // The callback only shows a toast for success, cancellation or failure.
        shareHelper = new ShareHelper(this);
        shareHelper.shareCallback = new ShareHelper.ShareCallback() {
            @Override
            public void onResult(SHARE_MEDIA media) {
                Toast.makeText(InviteActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                Toast.makeText(InviteActivity.this, "分享已取消", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA media, Throwable throwable) {
                Toast.makeText(InviteActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * 保存分享图片
     */
    private void saveShareImage() {
        shareLayout2.setDrawingCacheEnabled(true);

        // Measuring with UNSPECIFIED lets the detached layout take its natural size, since it has
        // no parent to constrain it; layout then places it at the origin with exactly that size.
        shareLayout2.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        shareLayout2.layout(0, 0, shareLayout2.getMeasuredWidth(), shareLayout2.getMeasuredHeight());
        shareLayout2.buildDrawingCache(true);
        // The bitmap is taken while the cache is still enabled, because turning caching off on the
        // next line releases the cache.
        // The cache is null when the poster is larger than the drawing cache limit.
        Bitmap cache = shareLayout2.getDrawingCache();
        Bitmap screenshotBitmap = cache == null ? null : Bitmap.createBitmap(cache);
        shareLayout2.setDrawingCacheEnabled(false);

        // Without a bitmap nothing is written and no message is shown.
        if (null == screenshotBitmap) {
            return;
        }

        try {
            // 判断手机设备是否有SD卡
            boolean isHasSDCard = Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);
            // When external storage is not mounted, the method ends without saving or showing
            // anything.
            if (isHasSDCard) {
                // SD卡根目录
                File sdRoot = Environment.getExternalStorageDirectory();
                File dir = new File(sdRoot, "caiduoduo/screen");
                if (!dir.exists())
                    dir.mkdirs();
                // The file name is only the current day as yyyyMMdd plus .png, so saving twice on
                // the same day overwrites the earlier file.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                String format = sdf.format(new Date());
                String fileName = format + ".png";
                File file = new File(dir, fileName);
                // Any IO failure from here on lands in the outer catch, which skips the toast, the
                // gallery insert and the scan broadcast.
                FileOutputStream fos = new FileOutputStream(file);
                screenshotBitmap.compress(Bitmap.CompressFormat.PNG, 100,
                        fos);
                fos.flush();
                fos.close();
                // The message names the directory, not the file.
                Toast.makeText(this, "图片保存在" + dir.getPath(), Toast.LENGTH_SHORT).show();
                //把文件插入到系统图库
                try {
                    // insertImage adds the PNG to the system gallery; a FileNotFoundException here
                    // is only logged, and the scan broadcast below is still sent.
                    MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), fileName, null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                //最后通知图库更新
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Bitmap encodeQrCode(String url, int width, int height) {
        // Encodes the text as a QR matrix of exactly width by height and turns it into a pixel
        // buffer.
        QRCodeWriter writer = new QRCodeWriter();
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // The UTF-8 hint makes non-ASCII characters in the link encode as UTF-8 bytes.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            BitMatrix bitMatrix = writer.encode(url, BarcodeFormat.QR_CODE, width, height, hints);
            // Row-major buffer: pixel (x, y) sits at y * width + x, so with a width of 216 the
            // module at x 5, y 2 goes to index 2 * 216 + 5 = 437.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        // Set modules get 0x00000000 and unset modules get opaque white
                        // 0xffffffff.
                        pixels[y * width + x] = 0x00000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Only reached when encoding throws; callers then receive null.
        return null;
    }

    /**
     * Function:将view绘制生成UMImage
     * Param: view 截图view
     */
    private UMImage drawViewAsUmImage(View view) {
        if (view == null) return null;
        Bitmap bitmap = Bitmap.createBitmap(view.getLayoutParams().width, view.getLayoutParams().height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        view.layout(0, 0, view.getLayoutParams().width, view.getLayoutParams().height);
        view.draw(c);

        UMImage imgPreview = new UMImage(InviteActivity.this, bitmap);
        UMImage thumbImage = new UMImage(InviteActivity.this, bitmap);//缩略图

        imgPreview.setThumb(thumbImage);
        return imgPreview;
    }

    /**将view转换为bitmap以供分享*/
    public UMImage captureViewAsUmImage(View view){
        // A null view gives a null image at once, before any drawing-cache work.
        if (view == null)
            return null;
        view.setDrawingCacheEnabled(true);
        // Same measure, layout and cache sequence as saveShareImage, so the shared image and the
        // saved file are rendered the same way.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(),view.getMeasuredHeight());
        view.buildDrawingCache(true);
        Bitmap cache = view.getDrawingCache();
        Bitmap bitmap = cache == null ? null : Bitmap.createBitmap(cache);
        view.setDrawingCacheEnabled(false);
        // Without a cache (a view larger than its limit) there is nothing to share either.
        if (bitmap == null)
            return null;
        // Preview and thumbnail are two UMImage objects built from the same bitmap.
        UMImage imgPreview = new UMImage(this, bitmap);
        UMImage thumbImage = new UMImage(InviteActivity.this, bitmap);//缩略图
        imgPreview.setThumb(thumbImage);

        return imgPreview;
    }

}
