package app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sydelor.android.R;

/**
 * Toast that shows custom_toast, with the text placed in tv_msg.
 */
public class CustomToast {
    public Toast toast;
    public CustomToast(Context context, CharSequence text, int duration) {
        // Inflating with a null root means layout params on the layout's root element are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_toast, null);
        // 设置用于显示的 View
        ((TextView) view.findViewById(R.id.tv_msg)).setText(text);
        toast = new Toast(context);
        // 设置显示时长 (Toast.LENGTH_SHORT  Toast.LENGTH_LONG)
        toast.setDuration(duration);
        // 将 View 设置到 Toast 中去
        toast.setView(view);
    }
    
    public static CustomToast makeText(Context context, CharSequence text, int duration) {
        return new CustomToast(context, text, duration);
    }
    
    public void show() {
        // toast is public and can be reassigned, so show and setGravity skip a null toast.
        if (toast != null) {
            // 显示 Toast
            toast.show();
        }
    }
    
    /**
     * 设置 Toast 的位置
     * @param gravity  Toast 在屏幕中的位置
     * @param xOffset  x轴方向的偏移量
     * @param yOffset  y轴方向的偏移量
     */
    public void setGravity(int gravity, int xOffset, int yOffset) {
        if (toast != null) {
            // 设置 Toast 在屏幕中的显示方位
            toast.setGravity(gravity, xOffset, yOffset);
        }
    }
}
