/*
 * Lists the signed-in user's member card accounts so the user can pick one to switch to. Data
 * setup asks the presenter for the account list built from mUserId. The presenter's callbacks
 * (showData, showEmptyData, showError, showMessage, setLoading, setBusy) pass the result to the
 * base list activity's helpers, which fill mDataList, the list the adapter draws. The adapter
 * gives each row a CardViewHolder and binds one AccountEntity to it. selectedPosition makes sure
 * the tip shows on one unbound card only. Each method first asks InstantFixClassMap for an
 * IncrementalChange; when one is returned, the call is handed to it and the method's own body is
 * skipped.
 */
package cn.fenvonix.westore.ui.mine.card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.thbase.app.ListDataAdapter;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.mine.AccountEntity;
import cn.fenvonix.westore.models.entity.mine.AccountListEntity;
import cn.fenvonix.westore.models.api.AccountListModel;
import cn.fenvonix.westore.ui.coupon.widgets.DashLineView;
import cn.fenvonix.westore.ui.message.base.BaseListActivity;
import cn.fenvonix.westore.ui.message.base.MessageTypes;
import cn.fenvonix.westore.ui.message.base.MessageContract.PresenterView;
import cn.fenvonix.westore.ui.mine.card.factory.CardAccountFactory;
import cn.fenvonix.westore.ui.mine.card.list.AccountListPresenter;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is the view of cardPresenter, so the presenter reports every request outcome
 * through the show and set callbacks below rather than returning values.
 */
public class ACardList extends BaseListActivity<AccountListEntity, ListView> implements MessageTypes.EntityCallback {
    /**
     * Built in the constructor with this activity as its view, so it exists before doInitData
     * sends the first request.
     */
    public MessageTypes.InitializablePresenter<AccountListEntity, AccountListModel> cardPresenter;
    /**
     * The same instance is given to the adapter and returned by getDataList, and row clicks index
     * into it by position.
     */
    public List<AccountEntity> mDataList;
    // Position of the row that shows the tip; -1 until the first unbound card is bound
    public int selectedPosition;

    public ACardList() {
        InstantFixClassMap.get(4196, 31571);
        this.cardPresenter = new AccountListPresenter(this);
        this.mDataList = new ArrayList();
        this.selectedPosition = -1;
    }

    /**
     * Opens the card list and carries over the caller's trace_number extra. The extra is copied
     * only when the caller is an Activity whose intent has a non-empty value; otherwise the new
     * intent has no extra.
     */
    public static void start(Context context) {
        IncrementalChange change = InstantFixClassMap.get(4196, 31572);
        if (change != null) {
            change._access$dispatch(31572, context);
            return;
        }
        Intent intent = new Intent(context, ACardList.class);
        if ((context instanceof Activity) && ((Activity) context).getIntent() != null) {
            String traceNumber = ((Activity) context).getIntent().getStringExtra("trace_number");
            if (!TextUtils.isEmpty(traceNumber)) {
                intent.putExtra("trace_number", traceNumber);
            }
        }
        context.startActivity(intent);
    }

    @Override
    public BaseAdapter createAdapter() {
        IncrementalChange change = InstantFixClassMap.get(4196, 31577);
        if (change != null) {
            return (BaseAdapter) change._access$dispatch(31577, this);
        }
        // Every row inflates R.layout.item_accounts. getViewHolder wraps a row view in a
        // CardViewHolder, and updateViewAndData then casts the row data to AccountEntity and binds
        // it to that holder.
        return new ListDataAdapter(this, this.mDataList, new ListDataAdapter.ViewCreator() {
            {
                InstantFixClassMap.get(4194, 31563);
            }

            @Override
            public void updateViewAndData(int position, Object data, Object holder) {
                IncrementalChange change = InstantFixClassMap.get(4194, 31567);
                if (change != null) {
                    change._access$dispatch(31567, this, new Integer(position), data, holder);
                } else {
                    bindItem(position, (AccountEntity) data, holder);
                }
            }

            @Override
            public Object getViewHolder(View view, int position) {
                IncrementalChange change = InstantFixClassMap.get(4194, 31566);
                if (change != null) {
                    return change._access$dispatch(31566, this, view, new Integer(position));
                }
                return new CardViewHolder(view);
            }

            @Override
            public int getContentView(int position) {
                IncrementalChange change = InstantFixClassMap.get(4194, 31564);
                return change != null ? ((Number) change._access$dispatch(31564, this, new Integer(position))).intValue() : R.layout.item_accounts;
            }

            public void bindItem(int position, AccountEntity entity, Object holder) {
                IncrementalChange change = InstantFixClassMap.get(4194, 31565);
                if (change != null) {
                    change._access$dispatch(31565, this, new Integer(position), entity, holder);
                    return;
                }
                // A null holder is skipped, so that row keeps whatever it showed before.
                CardViewHolder h = (CardViewHolder) holder;
                if (h != null) {
                    // The activity itself is passed as the context because bindView needs it to
                    // read the score label from resources.
                    h.bindView(ACardList.this, position, entity);
                }
            }
        });
    }

    @Override
    public void showError(PresenterView presenterView, int requestId, String error) {
        IncrementalChange change = InstantFixClassMap.get(4196, 31581);
        if (change != null) {
            change._access$dispatch(31581, this, presenterView, new Integer(requestId), error);
        } else if (requestId == 201) {
            showError("无其他VIP卡账号切换", true);
            // The lookup is checked first, so a layout without reload_bu does not throw.
            if (findViewById(R.id.reload_bu) != null) {
                findViewById(R.id.reload_bu).setVisibility(View.GONE);
            }
        } else {
            ThToast.showError(this, error);
        }
    }

    public void refreshData(PresenterView presenterView, AccountListEntity data) {
        IncrementalChange change = InstantFixClassMap.get(4196, 31583);
        if (change != null) {
            change._access$dispatch(31583, this, presenterView, data);
        } else {
            // An empty result is handed to setStateNoData to show the no-data state instead of
            // rows.
            setStateNoData(data);
        }
    }

    @Override
    public void showData(PresenterView presenterView, Object o) {
        IncrementalChange change = InstantFixClassMap.get(4196, 31588);
        if (change != null) {
            change._access$dispatch(31588, this, presenterView, o);
        } else {
            // The payload is cast to AccountListEntity; any other type throws ClassCastException
            // here.
            bindData(presenterView, (AccountListEntity) o);
        }
    }

    @Override
    public void showMessage(PresenterView presenterView, String error) {
        IncrementalChange change = InstantFixClassMap.get(4196, 31582);
        if (change != null) {
            change._access$dispatch(31582, this, presenterView, error);
            return;
        }
        // Unlike the 201 case in showError, a message failure makes the reload button visible so
        // the user can retry.
        error(error);
        if (findViewById(R.id.reload_bu) != null) {
            findViewById(R.id.reload_bu).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setLoading(PresenterView presenterView, boolean isLoading) {
        IncrementalChange change = InstantFixClassMap.get(4196, 31580);
        if (change != null) {
            change._access$dispatch(31580, this, presenterView, new Boolean(isLoading));
        } else {
            // The presenter's loading flag drives the list's refresh indicator.
            refreshList(isLoading);
        }
    }

    public void bindData(PresenterView presenterView, AccountListEntity data) {
        IncrementalChange change = InstantFixClassMap.get(4196, 31584);
        if (change != null) {
            change._access$dispatch(31584, this, presenterView, data);
        } else {
            onDataLoaded(data);
        }
    }

    @Override
    public void showEmptyData(PresenterView presenterView, Object o) {
        IncrementalChange change = InstantFixClassMap.get(4196, 31589);
        if (change != null) {
            change._access$dispatch(31589, this, presenterView, o);
        } else {
            refreshData(presenterView, (AccountListEntity) o);
        }
    }

    @Override
    public void setBusy(PresenterView presenterView, boolean show) {
        IncrementalChange change = InstantFixClassMap.get(4196, 31585);
        if (change != null) {
            change._access$dispatch(31585, this, presenterView, new Boolean(show));
        } else {
            // The busy flag shows or hides the blocking dialog.
            showDialog(show);
        }
    }

    @Override
    public void doInitData() {
        IncrementalChange change = InstantFixClassMap.get(4196, 31573);
        if (change != null) {
            change._access$dispatch(31573, this);
            return;
        }
        // The base setup runs first, then sendRequest(0) starts the one load that fills the list.
        super.doInitData();
        sendRequest(0);
    }

    @Override
    public void doInitView() {
        IncrementalChange change = InstantFixClassMap.get(4196, 31574);
        if (change != null) {
            change._access$dispatch(31574, this);
            return;
        }
        super.doInitView();
        // The back arrow closes this screen.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            {
                InstantFixClassMap.get(4193, 31559);
            }

            @Override
            public void onClick(View view) {
                IncrementalChange change = InstantFixClassMap.get(4193, 31560);
                if (change != null) {
                    change._access$dispatch(31560, this, view);
                } else {
                    ACardList.this.finish();
                }
            }
        });
        // INVISIBLE hides the right title action but keeps its space, so the title stays where it
        // was.
        findViewById(R.id.titlebar_text_right).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.title)).setText(R.string.change_member_card);
    }

    @Override
    public void doSetListener() {
        IncrementalChange change = InstantFixClassMap.get(4196, 31576);
        if (change != null) {
            change._access$dispatch(31576, this);
        } else {
            super.doSetListener();
        }
    }

    @Override
    public int getContentView() {
        IncrementalChange change = InstantFixClassMap.get(4196, 31575);
        if (change != null) {
            return ((Number) change._access$dispatch(31575, this)).intValue();
        }
        return super.getContentView();
    }

    @Override
    public List getDataList() {
        IncrementalChange change = InstantFixClassMap.get(4196, 31579);
        return change != null ? (List) change._access$dispatch(31579, this) : this.mDataList;
    }

    @Override
    public void onItemPositionClick(int position) {
        IncrementalChange change = InstantFixClassMap.get(4196, 31586);
        if (change != null) {
            change._access$dispatch(31586, this, new Integer(position));
        } else if (this.mDataList.get(position).getCard_isbind() != 2) {
            AMemberCardChange.start(this, this.mDataList.get(position));
        }
    }

    @Override
    public boolean isNeedAuth() {
        IncrementalChange change = InstantFixClassMap.get(4196, 31587);
        // Returns true unless a replacement is registered, so this screen is marked as needing a
        // signed-in user.
        return change != null ? ((Boolean) change._access$dispatch(31587, this)).booleanValue() : true;
    }

    @Override
    public void sendRequest(int page) {
        IncrementalChange change = InstantFixClassMap.get(4196, 31578);
        if (change != null) {
            change._access$dispatch(31578, this, new Integer(page));
        } else {
            // mUserId is turned into a string by concatenating it with an empty literal, and the
            // factory builds the request model from it.
            this.cardPresenter.startRequest(CardAccountFactory.createAccountModel(this.mUserId + ""));
        }
    }

    /**
     * The holder is an inner class so bindView can read and update the activity's
     * selectedPosition.
     */
    public class CardViewHolder {
        public ImageView cardImage;
        public TextView cardNumText;
        public TextView tipText;
        public TextView scoreText;
        public TextView bindText;
        public DashLineView dashLine;

        /**
         * Looks up the row's six views once, when the holder is created, so binding does not
         * search the view tree again.
         */
        public CardViewHolder(View view) {
            InstantFixClassMap.get(4195, 31568);
            cardImage = (ImageView) view.findViewById(R.id.card_image);
            cardNumText = (TextView) view.findViewById(R.id.card_num_text);
            tipText = (TextView) view.findViewById(R.id.tv_tip);
            scoreText = (TextView) view.findViewById(R.id.tv_score);
            bindText = (TextView) view.findViewById(R.id.tv_bind);
            dashLine = (DashLineView) view.findViewById(R.id.dlv_line);
        }

        // Separates the card number into groups of four characters
        private String formatCardNumber(String number) {
            IncrementalChange change = InstantFixClassMap.get(4195, 31569);
            if (change != null) {
                return (String) change._access$dispatch(31569, this, number);
            }
            StringBuilder builder = new StringBuilder();
            // A null or empty number produces an empty result.
            if (!TextUtils.isEmpty(number)) {
                for (int i = 0; i < number.length(); i++) {
                    // Before every fourth character except the first, two spaces are inserted. For
                    // example, "12345678" becomes "1234  5678", and "123456" becomes "1234  56".
                    if (i != 0 && i % 4 == 0) {
                        builder.append("  ");
                    }
                    builder.append(number.charAt(i));
                }
            } else {
                builder.append("");
            }
            return builder.toString();
        }

        public void bindView(Context context, int position, AccountEntity entity) {
            IncrementalChange change = InstantFixClassMap.get(4195, 31570);
            if (change != null) {
                change._access$dispatch(31570, this, context, new Integer(position), entity);
            } else if (entity != null) {
                cardNumText.setText(formatCardNumber(entity.getCard_voucher()));
                // For a card with card_isbind 2, the bind label and dash line are shown and the
                // tip is hidden.
                if (entity.getCard_isbind() == 2) {
                    bindText.setVisibility(View.VISIBLE);
                    tipText.setVisibility(View.GONE);
                    dashLine.setVisibility(View.VISIBLE);
                } else {
                    // The first unbound row bound claims selectedPosition. For example, if row 1
                    // is bound first, selectedPosition becomes 1, row 3 hides its tip, and row 1
                    // shows it again when rebound. Nothing here resets the field, so the tip stays
                    // tied to that position after the data changes.
                    if (selectedPosition != -1 && selectedPosition != position) {
                        tipText.setVisibility(View.GONE);
                    } else {
                        selectedPosition = position;
                        tipText.setVisibility(View.VISIBLE);
                    }
                    bindText.setVisibility(View.GONE);
                    dashLine.setVisibility(View.GONE);
                }
                // The score label comes from resources and the score is wrapped in bold tags
                // before being parsed as HTML.
                Spanned spanned = Html.fromHtml(context.getResources().getString(R.string.item_current_score) + "<B>"
                        + entity.getCard_score() + "</B>");
                scoreText.setText(spanned);
                // The entity loads its own card image into the row's ImageView.
                entity.showCard(cardImage);
            }
        }
    }
}
