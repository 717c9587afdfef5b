/*
 * Builds a goods section header: a title plus rows of up to four selectable group tags, one tag
 * per entry in the module's group list, with one tag highlighted. bindContent and initData both
 * load the module, its groups and its title into fields and then call initView, which clears and
 * rebuilds the tag rows. Each tag's view tag holds its group index, and tagViews keeps the visible
 * tags in that same order, so a clicked tag's index also finds its TextView. A click moves the
 * highlight, records the chosen group id on the module and hands the module to the action handler.
 */
package cn.fenvonix.westore.ui.hometype.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.module.GoodsModuleEntity;
import cn.fenvonix.westore.models.entity.module.ModuleContentEntity;

import java.util.ArrayList;
import java.util.List;

public class GoodsTitleTagHolder extends BaseRecycleViewHolder implements View.OnClickListener {

    public LinearLayout tagsLayout;
    public TextView titleView;
    /**
     * Copied from the module's getCurrentIndex each time the tags are rebuilt.
     */
    private int currentIndex = 0;
    /**
     * Visible tag TextViews in group order, so tagViews.get(i) is the tag for groups.get(i); it is
     * cleared before each rebuild so rows from an earlier binding never mix in.
     */
    private List<TextView> tagViews = new ArrayList<>();
    /**
     * Index of the highlighted tag; onClick compares against it to ignore a click on the tag
     * already selected and to find the tag whose highlight must be cleared.
     */
    private int selectedTagIndex;
    private List<GoodsModuleEntity.Group> groups;
    private GoodsModuleEntity moduleEntity;
    private String moduleTitle;


    private LayoutInflater mInflater;

    /**
     * The inflater is kept because initView inflates a new row layout for every four groups on
     * each bind.
     */
    public GoodsTitleTagHolder(View itemView, Context mContext, LayoutInflater mInflater) {
        super(itemView);
        this.mContext = mContext;
        this.currentIndex = 0;
        this.mInflater = mInflater;
        tagsLayout = (LinearLayout) itemView.findViewById(R.id.tags_lin);
        titleView = (TextView)itemView.findViewById(R.id.goods_title);

    }

    /**
     * Binds straight from a content entity instead of the inherited modulesEntity; the cast
     * requires that entity to be a GoodsModuleEntity.
     */
    @Override
    public void bindContent(ModuleContentEntity contentEntity) {
        super.bindContent(contentEntity);
        this.moduleEntity = (GoodsModuleEntity) contentEntity;
        this.groups = moduleEntity.groups;
        this.moduleTitle = contentEntity.module_title;

        initView(view);

    }

    /**
     * Rebinds from the inherited modulesEntity and resets the selection to the first tag before
     * initView applies the module's current index.
     */
    @Override
    public void initData() {
        tagViews.clear();
        moduleEntity = (GoodsModuleEntity) modulesEntity.contentEntity;
        this.groups = moduleEntity.groups;
        this.moduleTitle = moduleEntity.module_title;
        selectedTagIndex = 0;
        initView(view);

    }

    private void initView(View inflateView) {
        if (!TextUtils.isEmpty(moduleTitle)) {
            titleView.setText(moduleTitle);
        }
        // A recycled holder still carries the previous binding's rows; removing them and clearing
        // tagViews keeps tag indices aligned with the new groups.
        if (tagsLayout.getChildCount() > 0) {
            tagsLayout.removeAllViews();
            tagViews.clear();
        }
        currentIndex = moduleEntity.getCurrentIndex();
        if (groups != null && groups.size() > 0) {
            tagsLayout.setVisibility(View.VISIBLE);
            inflateView.findViewById(R.id.tags_lin_line).setVisibility(View.VISIBLE);
            // Four tags per row, rounded up: 6 groups give ceil(1.5) = 2 rows, the second showing
            // groups 4 and 5 and leaving its last two slots hidden.
            int line = (int) Math.ceil(groups.size() / 4.0);
            int totalSize = groups.size();
            for (int i = 0; i < line; i++) {
                // The first row uses its own layout; its slots carry tags 0 to 3, the same values
                // i * 4 + j gives for i = 0.
                if (i == 0) {
                    LinearLayout tagView = (LinearLayout) mInflater.inflate(R.layout.item_goods_tag_fristline, null);
                    TextView goodsTag1 = (TextView) tagView.findViewById(R.id.goods_tag1);
                    TextView goodsTag2 = (TextView) tagView.findViewById(R.id.goods_tag2);
                    TextView goodsTag3 = (TextView) tagView.findViewById(R.id.goods_tag3);
                    TextView goodsTag4 = (TextView) tagView.findViewById(R.id.goods_tag4);
                    goodsTag1.setTag(0);
                    goodsTag2.setTag(1);
                    goodsTag3.setTag(2);
                    goodsTag4.setTag(3);
                    tagsLayout.addView(tagView);

                    // Slots start INVISIBLE rather than GONE, so a short row keeps the space of
                    // its empty slots.
                    goodsTag1.setVisibility(View.INVISIBLE);
                    goodsTag2.setVisibility(View.INVISIBLE);
                    goodsTag3.setVisibility(View.INVISIBLE);
                    goodsTag4.setVisibility(View.INVISIBLE);
                    // A slot is shown, labelled, made clickable and appended to tagViews only if a
                    // group exists at its index, which keeps tagViews in group order with no gaps.
                    if (totalSize > 0) {
                        goodsTag1.setVisibility(View.VISIBLE);
                        goodsTag1.setText(groups.get(0).name);
                        goodsTag1.setOnClickListener(this);
                        tagViews.add(goodsTag1);
                    }
                    if (totalSize > 1) {
                        goodsTag2.setVisibility(View.VISIBLE);
                        goodsTag2.setText(groups.get(1).name);
                        goodsTag2.setOnClickListener(this);
                        tagViews.add(goodsTag2);
                    }
                    if (totalSize > 2) {
                        goodsTag3.setVisibility(View.VISIBLE);
                        goodsTag3.setText(groups.get(2).name);
                        goodsTag3.setOnClickListener(this);
                        tagViews.add(goodsTag3);
                    }
                    if (totalSize > 3) {
                        goodsTag4.setVisibility(View.VISIBLE);
                        goodsTag4.setText(groups.get(3).name);
                        goodsTag4.setOnClickListener(this);
                        tagViews.add(goodsTag4);
                    }


                } else {
                    LinearLayout tagView = (LinearLayout) mInflater.inflate(R.layout.item_goods_tag, null);
                    TextView goodsTag1 = (TextView) tagView.findViewById(R.id.goods_tag1);
                    TextView goodsTag2 = (TextView) tagView.findViewById(R.id.goods_tag2);
                    TextView goodsTag3 = (TextView) tagView.findViewById(R.id.goods_tag3);
                    TextView goodsTag4 = (TextView) tagView.findViewById(R.id.goods_tag4);
                    // Slot j of row i holds group i * 4 + j; with i = 2 the slots carry tags 8 to
                    // 11.
                    goodsTag1.setTag(i * 4);
                    goodsTag2.setTag(i * 4 + 1);
                    goodsTag3.setTag(i * 4 + 2);
                    goodsTag4.setTag(i * 4 + 3);
                    tagsLayout.addView(tagView);
                    goodsTag1.setVisibility(View.INVISIBLE);
                    goodsTag2.setVisibility(View.INVISIBLE);
                    goodsTag3.setVisibility(View.INVISIBLE);
                    goodsTag4.setVisibility(View.INVISIBLE);
                    if (totalSize > i * 4) {
                        goodsTag1.setVisibility(View.VISIBLE);
                        goodsTag1.setText(groups.get(i * 4).name);
                        goodsTag1.setOnClickListener(this);
                        tagViews.add(goodsTag1);
                    }
                    if (totalSize > i * 4 + 1) {
                        goodsTag2.setVisibility(View.VISIBLE);
                        goodsTag2.setText(groups.get(i * 4 + 1).name);
                        goodsTag2.setOnClickListener(this);
                        tagViews.add(goodsTag2);
                    }
                    if (totalSize > i * 4 + 2) {
                        goodsTag3.setVisibility(View.VISIBLE);
                        goodsTag3.setText(groups.get(i * 4 + 2).name);
                        goodsTag3.setOnClickListener(this);
                        tagViews.add(goodsTag3);
                    }
                    if (totalSize > i * 4 + 3) {
                        goodsTag4.setVisibility(View.VISIBLE);
                        goodsTag4.setText(groups.get(i * 4 + 3).name);
                        goodsTag4.setOnClickListener(this);
                        tagViews.add(goodsTag4);
                    }
                }
            }
        }else{
            // With no groups the tag area and its divider line are hidden, leaving only the title.
            tagsLayout.setVisibility(View.GONE);
            inflateView.findViewById(R.id.tags_lin_line).setVisibility(View.GONE);
        }
        // Runs only when at least one tag exists; the module's current index must then be below
        // the number of groups, or get throws IndexOutOfBoundsException.
        if (tagViews.size() != 0) {
            int currentIndex = moduleEntity.getCurrentIndex();
            TextView tv2 = tagViews.get(currentIndex);
            tv2.setBackgroundResource(R.drawable.bt_shopping_selected);
            tv2.setTextColor(mContext.getResources().getColor(R.color.text_th_wirte));
            selectedTagIndex = currentIndex;
        }
    }

    @Override
    public void onClick(View view) {
        // The view tag is the Integer group index set in initView, so it indexes both tagViews and
        // groups.
        int tag = (Integer) view.getTag();
        // Clicking the tag already selected does nothing: no restyle, no group change and no
        // callback.
        if (tag != selectedTagIndex) {
            TextView tv1 = tagViews.get(tag);
            TextView tv2 = tagViews.get(selectedTagIndex);
            tv1.setBackgroundResource(R.drawable.bt_shopping_selected);
            tv1.setTextColor(mContext.getResources().getColor(R.color.text_th_wirte));
            tv2.setBackgroundResource(R.drawable.bt_shopping_default);
            tv2.setTextColor(mContext.getResources().getColor(R.color.text_th_balck));
            selectedTagIndex = tag;
            // The group id is stored as a string built by concatenation.
            moduleEntity.setmSelectGroupId(groups.get(tag).group_id + "");
            // Called after the new group id is recorded, so the handler sees the updated selection
            // on the module.
            actionHandler.setFlowResult(modulesEntity);

        }

    }
}
