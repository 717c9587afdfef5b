/*
 * Feeds a list whose row 0 is a summary of the member's card and whose other rows are the
 * available card faces, so adapter position p shows card index p − 1. selectedPosition holds a
 * card index: the summary shows that card's face, and the matching card row shows its select mark.
 * setData takes the first card the server flags as selected. The first bind of a flagged card then
 * reports it to the listener once, guarded by selectionRestored. A click or setSelectedCardFaceId
 * moves the selection through updateSelection, which also ends that restore.
 */
package cn.fenvonix.westore.ui.mine.usercard.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.mine.MemberEntity;
import cn.fenvonix.westore.models.entity.vip.CardFaceListEntity;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SelectCardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public LayoutInflater inflater;
    public List<CardFaceListEntity.CardFaceInfo> cardFaces;
    public Context context;
    /**
     * An index into cardFaces, not an adapter position; add 1 to get its row.
     */
    public int selectedPosition = 0;
    public int itemWidth;
    public OnCardFaceSelectListener listener;
    public MemberEntity member;
    /**
     * False after setData until a flagged card has been bound and reported or a selection is made
     * through updateSelection; while it is false, binding a flagged card takes over the selection.
     */
    private boolean selectionRestored;

    public interface OnCardFaceSelectListener{
        void onCardFaceSelected(CardFaceListEntity.CardFaceInfo cardFaceInfo);
    }

    public class CardSummaryViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView cardImage;
        public TextView levelView;
        public TextView numView;

        public CardSummaryViewHolder(View view){
            super(view);
            cardImage = (SimpleDraweeView) view.findViewById(R.id.card_image);
            levelView = (TextView) view.findViewById(R.id.card_level);
            numView = (TextView) view.findViewById(R.id.card_num);
        }
    }

    public class CardViewHolder extends RecyclerView.ViewHolder{

        public SimpleDraweeView cardFaceView;
        public View selectView;
        public View marginTopView;

        public CardViewHolder(final View itemView) {
            super(itemView);
            cardFaceView = (SimpleDraweeView) itemView.findViewById(R.id.card_face_view);
            selectView = itemView.findViewById(R.id.card_face_select_view);
            marginTopView = itemView.findViewById(R.id.margin_top);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the first item is the card summary, so card indices are shifted by one
                    int position = getLayoutPosition() - 1;
                    // Clicking the card that is already selected does nothing and fires no
                    // callback.
                    if (position != selectedPosition) {
                        updateSelection(position);
                        if (listener != null) {
                            listener.onCardFaceSelected(cardFaces.get(position));
                        }
                    }
                }
            });
        }
    }

    public SelectCardsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Half of the screen width left over after 80dp; for example, 1080 px at density 3 gives
        // (1080 − 240) >> 1 = 420 px.
        itemWidth = (context.getResources().getDisplayMetrics().widthPixels - (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, context.getResources().getDisplayMetrics())))>>1;
    }

    public void setData(CardFaceListEntity entity, MemberEntity member){
        final CardFaceListEntity data = entity;
        this.member = member;
        // Without a list nothing changes and no redraw happens, though member has already been
        // replaced.
        if (entity.getData() != null && entity.getData().getList() != null){
            cardFaces = data.getData().getList();
            selectionRestored = false;
            // If no card is flagged, selectedPosition keeps its previous value, which is 0 on a
            // new adapter.
            for(int i = 0; i < cardFaces.size(); i++){
                if (cardFaces.get(i).getSelected() == 1){
                    selectedPosition = i;
                    break;
                }
            }
            notifyDataSetChanged();
        }

    }

    public void setOnCardFaceSelectListener(OnCardFaceSelectListener listener){
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1){
            return new CardSummaryViewHolder(inflater.inflate(R.layout.item_card_summary, parent, false));
        } else {
            return new CardViewHolder(inflater.inflate(R.layout.item_card_view, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0){
            final CardSummaryViewHolder summaryViewHolder = (CardSummaryViewHolder)holder;
            // The bounds check covers a selection left over from an earlier, longer list.
            if (cardFaces != null && selectedPosition < cardFaces.size()){
                ImageEngine.getInstance().displayImage(cardFaces.get(selectedPosition).getCardface_img(), summaryViewHolder.cardImage);
                summaryViewHolder.levelView.setText(member.card_desc);
                summaryViewHolder.numView.setText(member.card_no);
            }
        } else {
            final CardViewHolder viewHolder = (CardViewHolder)holder;
            final int cardIndex = position - 1;
            if (cardFaces != null){
                if (position == selectedPosition+1){
                    viewHolder.selectView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.selectView.setVisibility(View.INVISIBLE);
                }
                // Reports the flagged card once per setData, taken from the first flagged row to
                // be bound. This runs during binding, so the listener is called while the list is
                // laying out.
                if (cardFaces.get(cardIndex).getSelected() == 1 && !selectionRestored){
                    selectionRestored = true;
                    final int selectedPosition = cardIndex;
                    this.selectedPosition = selectedPosition;
                    if (listener != null) {
                        listener.onCardFaceSelected(cardFaces.get(selectedPosition));
                    }

                }
                ImageEngine.getInstance().displayImage(cardFaces.get(cardIndex).getCardface_img(), viewHolder.cardFaceView);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (cardFaces != null) {
            // One extra row holds the summary; with no list there is no summary row either.
            return cardFaces.size()+1;
        }
        return 0;
    }

    public int getCardCount(){
        // Counts only the card faces, without the summary row.
        if (cardFaces != null) {
            return cardFaces.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the summary row and type 2 a card row; onCreateViewHolder picks the layout by
        // these values.
        if (position == 0){
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Marks the card face with this id as the selection, by its index in the list as setData does.
     */
    public void setSelectedCardFaceId(int cardFaceId){
        // With no match, or no list, the selection stays as it is; a match moves it without
        // calling the listener.
        for(int i = 0; cardFaces != null && i < cardFaces.size(); i++){
            if (cardFaces.get(i).getCardface_id() == cardFaceId){
                updateSelection(i);
                break;
            }
        }
    }

    public void updateSelection(int position){
        int lastSelected = selectedPosition;
        selectedPosition = position;
        selectionRestored = true;
        // Both card indices are turned into rows by adding 1, so the old and new card rows are
        // redrawn and the select mark moves; row 0 is not redrawn here.
        notifyItemChanged(lastSelected + 1);
        notifyItemChanged(selectedPosition + 1);
    }
}
