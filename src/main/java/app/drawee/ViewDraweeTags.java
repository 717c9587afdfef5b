package app.drawee;

import android.view.View;
import cn.fenvonix.westore.R;

/**
 * Keeps the drawee holder that loads into a plain view as a tag of that view.
 */
public class ViewDraweeTags {

    public static Object getHolder(View view) {
        return view.getTag(R.id.drawee_holder_tag);
    }

    public static void setHolder(View view, Object holder) {
        view.setTag(R.id.drawee_holder_tag, holder);
    }
}
