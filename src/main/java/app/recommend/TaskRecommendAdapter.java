/*
 * Shows one card image per nav entry in a RecyclerView, loading each icon with Glide and rounded
 * corners. On a tap it hands the entry's URL and type to the listener set through setListener. The
 * list is kept by reference, so the owner must call a notify method after changing it.
 */
package app.recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.sydelor.android.R;
import com.sydelor.android.bean.TaskDataTest;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class TaskRecommendAdapter extends RecyclerView.Adapter<TaskRecommendAdapter.TaskViewHolder> {
    public Context context;

    public List<TaskDataTest.DataBean.NavBean> navs;

    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(String url, int type);
    }

    public TaskRecommendAdapter(Context context, List<TaskDataTest.DataBean.NavBean> navs) {
        this.context = context;
        this.navs = navs;
    }

    @Override
    public int getItemCount() {
        // navs must be non-null, because RecyclerView reads this count on every layout.
        return navs.size();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; parent still supplies
        // the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_task_recommend, parent, false);
        return new TaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {
        TaskDataTest.DataBean.NavBean nav = navs.get(position);
        // A null entry skips the image load.
        if(nav != null) {
            // The 10 dp radius is converted for screen density, giving about 30 px at density 3.0.
            RequestOptions bitmapTransform = RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(10.0F)));
            // Glide cancels any earlier load into the same ImageView, so a recycled holder does
            // not receive the icon of its previous position.
            Glide.with(context).load(nav.getIcon()).apply(bitmapTransform).into(holder.cardBg);
        }
        // The listener is read at click time, so one set after binding still receives taps; a null
        // entry ignores them.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!= null && nav != null){
                    listener.onItemClick(nav.getUrl(),nav.getType());
                }
            }
        });
    }

    /**
     * Looks up the card image once per holder, so binding does not repeat findViewById.
     */
    public class TaskViewHolder extends RecyclerView.ViewHolder {
        public ImageView cardBg;
        public TaskViewHolder(@NonNull View itemView) {
            super(itemView);
            cardBg = itemView.findViewById(R.id.iv_card_bg);
        }
    }
}
