/*
 * Shows a bottom sheet with a title, a vertical list of rows and a dismiss button, all set up from
 * the fragment's argument Bundle. onCreateDialog reads the Bundle, builds the RecyclerView and
 * gives each row map to ItemViewHolder, which fills the title, subtitle and icon from the
 * KEY_ITEM_* entries. ListDividerDecoration draws a line under every row except the last.
 * Arguments must be set before the dialog is created, because every read goes through
 * getArguments() with no null check.
 */
package cn.fenvonix.westore.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.adapter.SimpleRecyclerAdapter;
import cn.fenvonix.westore.base.view.Displayable;
import cn.fenvonix.westore.base.view.holder.ToggleViewHolder;
import cn.fenvonix.westore.ui.widget.RecyclerDividerDecoration;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;
import java.util.Map;

public class BottomSheetListDialog extends BottomSheetDialogFragment {

    /**
     * KEY_DATA, KEY_TITLE, KEY_ENABLE_DIVIDER, KEY_BUTTON_BACKGROUND and KEY_CONTENT_VIEW are read
     * from the argument Bundle; the KEY_ITEM_* names are looked up inside each row map of
     * KEY_DATA.
     */
    public static final String KEY_DATA = "KEY_DATA";
    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String KEY_ITEM_ICON = "KEY_ITEM_ICON";
    public static final String KEY_ITEM_ICON_PLACE = "KEY_ITEM_ICON_PLACE";
    public static final String KEY_ITEM_TITLE = "KEY_ITEM_TITLE";
    public static final String KEY_ITEM_SUBTITLE = "KEY_ITEM_SUBTITLE";
    public static final String KEY_ENABLE_DIVIDER = "KEY_ENABLE_DIVIDER";
    public static final String KEY_FOOTER_DIVIDER = "KEY_FOOTER_DIVIDER";
    public static final String KEY_BUTTON_BACKGROUND = "KEY_BUTTON_BACKGROUND";
    public static final String KEY_CONTENT_VIEW = "KEY_CONTENT_VIEW";

    @Override
    public
    @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        // A custom layout id replaces the default layout, but it must still contain views with the
        // ids dialog_title, dialog_list and dialog_button, because those views are used below
        // without null checks.
        if (getArguments().containsKey(KEY_CONTENT_VIEW)) {
            dialog.setContentView(getArguments().getInt(KEY_CONTENT_VIEW));
        } else {
            dialog.setContentView(R.layout.dialog_bottom_sheet_of_list);
        }
        TextView tvTitle = (TextView) dialog.findViewById(R.id.dialog_title);
        tvTitle.setText(getArguments().getString(KEY_TITLE));
        RecyclerView rv = (RecyclerView) dialog.findViewById(R.id.dialog_list);
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayout.VERTICAL, false));
        if (getArguments().getBoolean(KEY_ENABLE_DIVIDER, true)) {
            rv.addItemDecoration(new ListDividerDecoration(getContext()));
        }
        // KEY_DATA must hold a Serializable List whose elements are Map<String, Object> rows; each
        // map becomes one list row.
        List<Map<String, Object>> data = (List<Map<String, Object>>) getArguments().getSerializable(KEY_DATA);
        rv.setAdapter(new SimpleRecyclerAdapter<Map<String, Object>, ItemViewHolder>(getContext(), R.layout.list_item_in_bottom_sheet, data) {
            @Override
            public ItemViewHolder createViewHolder(View itemView) {
                return new ItemViewHolder(itemView);
            }

            @Override
            public void bindView(ItemViewHolder itemViewHolder, int i, Map<String, Object> stringObjectMap) {
                // The argument's static type is Map, so Java picks the show(Map) overload here
                // rather than show(Object) from Displayable.
                itemViewHolder.show(stringObjectMap);
            }
        });
        View btnDismiss = dialog.findViewById(R.id.dialog_button);
        // Zero means no override, so the button keeps the background from its layout; any other
        // value is used as a drawable resource id.
        int background = getArguments().getInt(KEY_BUTTON_BACKGROUND, 0);
        if (background != 0) {
            btnDismiss.setBackgroundResource(background);
        }
        btnDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return dialog;
    }

    /**
     * Key 53 yields icon_details_pickup; every other key, including 0 and negatives, yields
     * icon_details_distribution.
     */
    public static int getItemIconRes(int key) {
        switch (key) {
            case 53:
                return R.drawable.icon_details_pickup;
            default:
                return R.drawable.icon_details_distribution;
        }
    }

    /**
     * 包裹控件
     */
    private static class ItemViewHolder extends ToggleViewHolder implements Displayable {
        private TextView mTvTitle;
        private TextView mTvSubtitle;
        private SimpleDraweeView mIvIcon;

        /**
         * 将资源id包装为SimpleDraweeView能够处理的格式
         *
         * @param drawableResId drawable资源id
         * @return 包装后的资源地址
         */
        private String wrapScheme(int drawableResId) {
            return new StringBuilder("res://cn.fenvonix.westore/").append(drawableResId).toString();
        }

        public ItemViewHolder(View itemView) {
            super(itemView);
            mIvIcon = (SimpleDraweeView) itemView.findViewById(R.id.item_icon);
            mTvTitle = (TextView) itemView.findViewById(R.id.item_title);
            mTvSubtitle = (TextView) itemView.findViewById(R.id.item_subtitle);
        }

        @Override
        public void show(Object data) {
            // This is the entry point through Displayable: anything that is not a Map is ignored,
            // and a Map goes through the same steps as show(Map).
            if (!(data instanceof Map)) {
                return;
            }
            Map<String, Object> map = (Map<String, Object>) data;
            // Each view is set only when isPresent accepts its value, so an absent key leaves that
            // view as it was.
            if (isPresent(map, KEY_ITEM_TITLE)) {
                mTvTitle.setText(map.get(KEY_ITEM_TITLE).toString());
            }
            if (isPresent(map, KEY_ITEM_SUBTITLE)) {
                mTvSubtitle.setText(map.get(KEY_ITEM_SUBTITLE).toString());
            }
            // A String under KEY_ITEM_ICON takes precedence. If that entry is present but is not a
            // String, no image is loaded and KEY_ITEM_ICON_PLACE is not checked.
            if (isPresent(map, KEY_ITEM_ICON)) {
                Object icon = map.get(KEY_ITEM_ICON);
                if (icon instanceof String) {
                    mIvIcon.setImageURI((String) icon);
                }
            } else if (isPresent(map, KEY_ITEM_ICON_PLACE)) {
                // The value is read through toString, so an Integer and a numeric String both
                // work. Text that does not parse leaves icon at 0, and then no image is set.
                int icon = 0;
                try {
                    icon = Integer.parseInt(map.get(KEY_ITEM_ICON_PLACE).toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (icon != 0) {
                    mIvIcon.setImageURI(wrapScheme(icon));
                }
            }
        }

        public void show(Map<String, Object> data) {
            if (isPresent(data, KEY_ITEM_TITLE)) {
                mTvTitle.setText(data.get(KEY_ITEM_TITLE).toString());
            }
            if (isPresent(data, KEY_ITEM_SUBTITLE)) {
                mTvSubtitle.setText(data.get(KEY_ITEM_SUBTITLE).toString());
            }
            if (isPresent(data, KEY_ITEM_ICON)) {
                Object icon = data.get(KEY_ITEM_ICON);
                if (icon instanceof String) {
                    mIvIcon.setImageURI((String) icon);
                }
            } else if (isPresent(data, KEY_ITEM_ICON_PLACE)) {
                int icon = 0;
                try {
                    icon = Integer.parseInt(data.get(KEY_ITEM_ICON_PLACE).toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (icon != 0) {
                    mIvIcon.setImageURI(wrapScheme(icon));
                }
            }
        }

        /**
         * 判断Map中一个key是否存在且有效
         *
         * @param map map
         * @param key key字符串
         * @return 如果key存在且value字段有效则返回true
         */
        private boolean isPresent(Map<String, Object> map, String key) {
            // A value counts as present only if the key exists, the value is non-null and its
            // toString is non-empty; an empty string is treated as absent.
            if (map.containsKey(key) && map.get(key) != null && !TextUtils.isEmpty(map.get(key).toString())) {
                return true;
            }
            return false;
        }
    }

    private class ListDividerDecoration extends RecyclerDividerDecoration {

        private Resources mResources;

        public ListDividerDecoration(Context context) {
            super(context, R.color.divider_color, LinearLayout.VERTICAL);
            mResources = context.getResources();

            // The divider thickness is the divider_size dimension, truncated to whole pixels.
            setDividerSize((int) mResources.getDimension(R.dimen.divider_size));
        }

        @Override
        public int[] getDividerOffset(int itemPosition) {
            return new int[]{0, 0};
        }

        @Override
        public boolean needDrawDivider(RecyclerView parent, int position, RecyclerView.ViewHolder currentHolder) {
            // 如果当前是最后一个显示元素
            if (parent.getAdapter() == null || position >= parent.getAdapter().getItemCount() - 1) {
                return false;
            }
            // 默认返回true, 如果不需要再某个item后打分割线则重新此方法返回false
            return true;
        }
    }
}
