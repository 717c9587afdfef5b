/*
 * Shows receipt tickets as a paged list and lets the user cancel or delete a ticket after
 * confirming. The base list activity asks onList for each page, which sends a TicketListRequest,
 * and renders rows through ReceiptListAdapter, whose ItemViewHolder fills a row from a
 * Response.TicketItem and keeps that item and its photo URL as view tags. A tap on the action
 * button reads the item back from its tag, shows a confirmation dialog, then sends a
 * TicketOperateRequest; on success the presenter is restarted so the list reloads. Each method
 * apart from the constructors first asks InstantFixClassMap for a replacement and, when one is
 * returned, dispatches the call to it and returns instead of running its own body.
 */
package cn.fenvonix.westore.ui.receipt;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.utils.ResourcesCompat;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.adapter.BaseListAdapter;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.callback.view.ListCallback;
import cn.fenvonix.westore.base.image.ImageLoader;
import cn.fenvonix.westore.base.listener.OnItemClickListener;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.base.universal.UniversalListActivity;
import cn.fenvonix.westore.base.view.holder.ToggleViewHolder;
import cn.fenvonix.westore.common.exception.ResponseError;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.ui.gallery.ImageGalleryActivity;
import cn.fenvonix.westore.ui.receipt.list.Response;
import cn.fenvonix.westore.ui.receipt.list.TicketListRequest;
import cn.fenvonix.westore.ui.receipt.list.TicketOperateRequest;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

/**
 * Binds the generic list activity to TicketListRequest as the page request and Response.TicketItem
 * as the row type.
 */
public class ListActivity extends UniversalListActivity<TicketListRequest, Response.TicketItem> {
  public ListActivity() {
    super();
    // The constructor only registers with InstantFixClassMap; the returned value is not used and
    // no dispatch happens here.
    InstantFixClassMap.get(5151, 37591);
  }

  /**
   * Launches this activity from any context with a plain explicit intent and no extra data.
   */
  public static void start(Context context) {
    IncrementalChange incrementalChange =  InstantFixClassMap.get(5151, 37592);
    if (incrementalChange != null) {
      incrementalChange._access$dispatch(37592, new Object[]{context});
      return;
    }
    context.startActivity(new Intent(context, ListActivity.class));
  }

  /**
   * Returns true to the base class unless a replacement is dispatched.
   */
  @Override
  public boolean isNeedAuth() {
    IncrementalChange incrementalChange =  InstantFixClassMap.get(5151, 37596);
    if (incrementalChange != null) {
      return ((Boolean) incrementalChange._access$dispatch(37596, new Object[]{this}))
          .booleanValue();
    }
    return true;
  }

  /**
   * Runs the base view setup first, so mRecyclerView and mTvEmpty are expected to exist before the
   * decoration and empty text are applied.
   */
  @Override
  public void doInitView() {
    IncrementalChange incrementalChange =  InstantFixClassMap.get(5151, 37593);
    if (incrementalChange != null) {
      incrementalChange._access$dispatch(37593, new Object[]{this});
      return;
    }
    super.doInitView();
    // Adds the RowGapDecoration decoration, which leaves a 10dp gap above every row.
    mRecyclerView
        .addItemDecoration(new RowGapDecoration(this));
    mTvEmpty.setText("暂无记录");
  }

  /**
   * Each page load creates a new TicketListRequest carrying the page number and the callback; the
   * request delivers its results to that callback rather than returning them.
   */
  @Override
  public void onList(int page, ListCallback<TicketListRequest, Response.TicketItem> listCallback) {
    IncrementalChange incrementalChange =  InstantFixClassMap.get(5151, 37594);
    if (incrementalChange != null) {
      incrementalChange._access$dispatch(37594, new Object[]{this, page, listCallback});
      return;
    }
    new TicketListRequest(page, listCallback).buildRequest();
  }

  /**
   * The adapter receives this activity twice, as its owner for building inner-class view holders
   * and as the context used for inflating rows.
   */
  @Override
  public BaseListAdapter provideItemAdapter(Context context,
      List<Response.TicketItem> list, OnItemClickListener onItemClickListener) {
    IncrementalChange incrementalChange =  InstantFixClassMap.get(5151, 37595);
    if (incrementalChange != null) {
      return (BaseListAdapter) incrementalChange._access$dispatch(37595, new Object[]{this, context, list, onItemClickListener});
    }
    // ReceiptListAdapter builds an ItemViewHolder for each list_item_receipt row and binds it to this
    // activity.
    return new ReceiptListAdapter(this, this, R.layout.list_item_receipt, list, onItemClickListener);
  }

  /**
   * Inner, not static, so it can reach the activity's resources, progress dialog and mPresenter
   * while handling row actions.
   */
  public class ItemViewHolder extends ToggleViewHolder implements View.OnClickListener {
    public TextView mTvShopName;
    public TextView tvState;
    public SimpleDraweeView sdvPhoto;
    public ViewGroup listContainer;
    public TextView tvName;
    public TextView tvTime;
    public TextView tvAmount;
    public TextView tvScore;
    public TextView tvRemark;
    public Button btAction;
    /**
     * Target edge length in pixels for the thumbnail request, computed once per holder from 70dp.
     */
    public int photoSize;

    /**
     * Looks up every row view once, so bind only sets values and never searches the layout again.
     */
    public ItemViewHolder(View itemView) {
      super(itemView);
      InstantFixClassMap.get(5150, 37579);
      mTvShopName = (TextView) itemView.findViewById(R.id.tv_shop_name);
      tvState = (TextView) itemView.findViewById(R.id.tv_state);
      sdvPhoto = (SimpleDraweeView) itemView.findViewById(R.id.sdv);
      listContainer = (ViewGroup) itemView.findViewById(R.id.list);
      tvName = (TextView) itemView.findViewById(R.id.tv_name);
      tvTime = (TextView) itemView.findViewById(R.id.tv_time);
      tvAmount = (TextView) itemView.findViewById(R.id.tv_amount);
      tvScore = (TextView) itemView.findViewById(R.id.tv_score);
      tvRemark = (TextView) itemView.findViewById(R.id.tv_remark);
      btAction = (Button) itemView.findViewById(R.id.bt_action);

      // This holder is the single click listener for both the button and the photo; onClick tells
      // them apart by identity.
      btAction.setOnClickListener(this);
      sdvPhoto.setOnClickListener(this);

      // The cast truncates; for example, 70dp at a density of 2.0 gives 140 pixels, and at 1.5
      // gives 105.
      photoSize = (int) TypedValue
          .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, getResources().getDisplayMetrics());
    }

    /**
     * Counts only children of the list container whose visibility is VISIBLE, so views hidden by
     * setTextOrHide are not counted; an empty container gives 0.
     */
    private int countVisibleChildren() {
      IncrementalChange incrementalChange =  InstantFixClassMap.get(5150, 37582);
      if (incrementalChange != null) {
        return ((Number) incrementalChange._access$dispatch(37582, new Object[]{this})).intValue();
      }
      int count = 0;
      for (int i = 0; i < listContainer.getChildCount(); i++) {
        if (listContainer.getChildAt(i).getVisibility() == View.VISIBLE) {
          count++;
        }
      }
      return count;
    }

    /**
     * Null and empty text both hide the view with GONE, so it takes no space; otherwise the view
     * is made visible again, which matters because recycled rows may have been hidden earlier.
     */
    private void setTextOrHide(TextView textView, String text) {
      IncrementalChange incrementalChange =  InstantFixClassMap.get(5150, 37581);
      if (incrementalChange != null) {
        incrementalChange._access$dispatch(37581, new Object[]{this, textView, text});
        return;
      }
      if (TextUtils.isEmpty(text)) {
        textView.setVisibility(View.GONE);
      } else {
        textView.setVisibility(View.VISIBLE);
        textView.setText(text);
      }
    }

    /**
     * Called for every binding of a recycled holder, so each view state it sets must be set on
     * both branches to avoid showing values from the previous row.
     */
    public void bind(Response.TicketItem ticketItem) {
      IncrementalChange incrementalChange =  InstantFixClassMap.get(5150, 37580);
      if (incrementalChange != null) {
        incrementalChange._access$dispatch(37580, new Object[]{this, ticketItem});
        return;
      }
      mTvShopName.setText(ticketItem.getStoreName());
      tvState.setText(ticketItem.getStatusName());
      // The image is set both directly by URI and through ImageLoader with a resize to photoSize
      // by photoSize.
      sdvPhoto.setImageURI(Uri.parse(ticketItem.getPhotoUrl()));
      ImageLoader.load(ticketItem.getPhotoUrl()).resize(photoSize,photoSize).into(
          sdvPhoto);
      // The URL tag is what onClick later reads to open the gallery; a null tag makes a photo tap
      // do nothing.
      sdvPhoto.setTag(ticketItem.getPhotoUrl());

      // Name and time rows disappear when their text is empty, which changes the visible-child
      // count used for placing the button below.
      setTextOrHide(tvName, ticketItem.getShopName());
      setTextOrHide(tvTime, ticketItem.getCreatedAt());
      try {
        // The score row is hidden when the text is empty, not a number above zero, or NaN, since
        // NaN > 0 is false; for example "0" hides it and "2.5" shows it.
        if (TextUtils.isEmpty(ticketItem.getGiveScore()) || !(Float.parseFloat(ticketItem.getGiveScore())>0)) {
          ((View)tvScore.getParent()).setVisibility(View.GONE);
        } else {
          tvAmount.setText(ticketItem.getFormattedAmount());
          // The span starts at index 2, just after the two-character prefix, and ends where the
          // suffix begins; with a score text of "15" the string has length 6 and the span covers
          // indexes 2 to 4, coloring only "15".
          String scoreStr = "获得" + ticketItem.getGiveScoreText() + "积分";
          SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(scoreStr);
          spannableStringBuilder.setSpan(new ForegroundColorSpan(
                  ResourcesCompat.getColor(getResources(), R.color.primary_color)), 2,
              scoreStr.indexOf("积分"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          tvScore.setText(spannableStringBuilder);
          ((View)tvScore.getParent()).setVisibility(View.VISIBLE);
        }
      } catch (NumberFormatException ex) {
        // Unparsable score text such as "abc" lands here and hides the whole score row instead of
        // failing the bind.
        ex.printStackTrace();
        ((View)tvScore.getParent()).setVisibility(View.GONE);
      }

      setTextOrHide(tvRemark, ticketItem.getRemarks());

      // Status "0" offers cancelling the upload and statuses "1" to "4" offer deleting the ticket;
      // any other value sets no text here. onClick uses the same mapping.
      if ("0".equalsIgnoreCase(ticketItem.getStatus())) {
        btAction.setText("取消上传");
      } else if ("1".equalsIgnoreCase(ticketItem.getStatus())) {
        btAction.setText("删除小票");
      } else if ("2".equalsIgnoreCase(ticketItem.getStatus())) {
        btAction.setText("删除小票");
      } else if ("3".equalsIgnoreCase(ticketItem.getStatus())) {
        btAction.setText("删除小票");
      } else if ("4".equalsIgnoreCase(ticketItem.getStatus())) {
        btAction.setText("删除小票");
      }
      // The whole item is kept on the button so onClick can act on the row it was last bound to,
      // even after recycling.
      btAction.setTag(ticketItem);
      // Fresh layout params are built from the current width and height so the BELOW or
      // ALIGN_BOTTOM rule from an earlier binding does not carry over into this one.
      RelativeLayout.LayoutParams btLp = (RelativeLayout.LayoutParams) btAction.getLayoutParams();
      RelativeLayout.LayoutParams lp =
          new RelativeLayout.LayoutParams(btLp.width, btLp.height);
      lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      // With two or more visible children in the list container, the button sits under the list;
      // with zero or one, it lines up with the bottom of the photo.
      if (countVisibleChildren() >= 2) {
        lp.addRule(RelativeLayout.BELOW, R.id.list);
      } else {
        lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.sdv);
      }
      btAction.setLayoutParams(lp);
    }



    /**
     * Handles taps on the action button and the photo; both branches ignore taps on views whose
     * tag is still null.
     */
    @Override
    public void onClick(View view) {
      IncrementalChange incrementalChange =  InstantFixClassMap.get(5150, 37583);
      if (incrementalChange != null) {
        incrementalChange._access$dispatch(37583, new Object[]{this, view});
        return;
      }
      // The status is read again at tap time, so the chosen action matches the item stored by the
      // latest bind.
      if (view == btAction) {
        if (view.getTag() != null) {
          Response.TicketItem ticketItem = (Response.TicketItem) view.getTag();
          if ("0".equalsIgnoreCase(ticketItem.getStatus())) {
            cancel(ticketItem);
          } else if ("1".equalsIgnoreCase(ticketItem.getStatus())) {
            delete(ticketItem);
          } else if ("2".equalsIgnoreCase(ticketItem.getStatus())) {
            delete(ticketItem);
          } else if ("3".equalsIgnoreCase(ticketItem.getStatus())) {
            delete(ticketItem);
          } else if ("4".equalsIgnoreCase(ticketItem.getStatus())) {
            delete(ticketItem);
          }
        }
      } else if (view == sdvPhoto) {
        // The gallery always receives a list holding just this one photo URL.
        if (view.getTag() != null) {
          ArrayList<String> photoPathList = new ArrayList<String>();
          photoPathList.add((String) view.getTag());
          ImageGalleryActivity.start(ListActivity.this, photoPathList);
        }
      }
    }

    /**
     * Sends the "cancel" action only after the user confirms; dismissing the dialog sends nothing.
     */
    private void cancel(final Response.TicketItem ticketItem) {
      IncrementalChange incrementalChange =  InstantFixClassMap.get(5150, 37586);
      if (incrementalChange != null) {
        incrementalChange._access$dispatch(37586, new Object[]{this, ticketItem});
        return;
      }
      showConfirmDialog("取消上传后不可恢复，确认要取消吗？", new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          IncrementalChange incrementalChange =  InstantFixClassMap.get(5147, 37568);
          if (incrementalChange != null) {
            incrementalChange._access$dispatch(37568, new Object[]{this, v});
            return;
          }
          submitAction(ticketItem,"cancel");
        }
      });
    }

    /**
     * Sends the "delete" action only after the user confirms; dismissing the dialog sends nothing.
     */
    private void delete(final Response.TicketItem ticketItem) {
      IncrementalChange incrementalChange =  InstantFixClassMap.get(5150, 37585);
      if (incrementalChange != null) {
        incrementalChange._access$dispatch(37585, new Object[]{this, ticketItem});
        return;
      }
      showConfirmDialog("删除小票后不可恢复，确认要删除吗？", new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          IncrementalChange incrementalChange =  InstantFixClassMap.get(5146, 37564);
          if (incrementalChange != null) {
            incrementalChange._access$dispatch(37564, new Object[]{this, v});
            return;
          }
          submitAction(ticketItem,"delete");
        }
      });
    }

    /**
     * Builds a new dialog for each call, using the row's context; the OK button dismisses first
     * and then runs okClickListener if it is not null, and Cancel only dismisses.
     */
    private void showConfirmDialog(CharSequence content, View.OnClickListener okClickListener) {
      IncrementalChange incrementalChange =  InstantFixClassMap.get(5150, 37587);
      if (incrementalChange != null) {
        incrementalChange._access$dispatch(37587, new Object[]{this, content, okClickListener});
        return;
      }
      final CommonDialog mThDialog = new CommonDialog(itemView.getContext());
      mThDialog.setContent(content);
      mThDialog.setOkClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          IncrementalChange incrementalChange =  InstantFixClassMap.get(5148, 37572);
          if (incrementalChange != null) {
            incrementalChange._access$dispatch(37572, new Object[]{this, v});
            return;
          }
          mThDialog.dismiss();
          if(okClickListener!=null){
            okClickListener.onClick(v);
          }
        }
      });
      mThDialog.setCancelClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          IncrementalChange incrementalChange =  InstantFixClassMap.get(5149, 37576);
          if (incrementalChange != null) {
            incrementalChange._access$dispatch(37576, new Object[]{this, v});
            return;
          }
          mThDialog.dismiss();
        }
      });
      mThDialog.show();
    }

    /**
     * Sends the chosen action string for this ticket's id, and the callback below drives the
     * progress dialog and the reload.
     */
    private void submitAction(final Response.TicketItem ticketItem, final String action) {
      IncrementalChange incrementalChange =  InstantFixClassMap.get(5150, 37584);
      if (incrementalChange != null) {
        incrementalChange._access$dispatch(37584, new Object[]{this, ticketItem, action});
        return;
      }
      // The abstract callbacks cast their arguments to TicketOperateRequest and BaseEntity and
      // forward to the typed show methods, so responses must be BaseEntity instances.
      TicketOperateRequest ticketOperateRequest = new TicketOperateRequest(ticketItem.getId(),action,new RequestCallback() {
        public void showStart(TicketOperateRequest thBaseRequest) {
          IncrementalChange incrementalChange =  InstantFixClassMap.get(5145, 37557);
          if (incrementalChange != null) {
            incrementalChange._access$dispatch(37557, new Object[]{this, thBaseRequest});
            return;
          }
          showProgressDialog();
        }

        public void showSuccess(TicketOperateRequest thBaseRequest, BaseEntity responseData) {
          IncrementalChange incrementalChange =  InstantFixClassMap.get(5145, 37558);
          if (incrementalChange != null) {
            incrementalChange._access$dispatch(37558, new Object[]{this, thBaseRequest, responseData});
            return;
          }
          dismissProgressDialog();
          ThToast.makeText(ListActivity.this, responseData.getMessage(),
              Toast.LENGTH_SHORT).show();
          // Restarting the presenter reloads the list, so a cancelled or deleted ticket is no
          // longer shown without updating the adapter by hand.
          mPresenter.reStart();
        }

        public void showError(TicketOperateRequest thBaseRequest, VolleyError ve) {
          IncrementalChange incrementalChange =  InstantFixClassMap.get(5145, 37559);
          if (incrementalChange != null) {
            incrementalChange._access$dispatch(37559, new Object[]{this, thBaseRequest, ve});
            return;
          }
          dismissProgressDialog();
          // Only ResponseError failures show an error message; any other VolleyError just closes
          // the progress dialog silently.
          if(ve instanceof ResponseError){
            ThToast.showError(itemView.getContext(), ve.getMessage());
          }
        }

        // Failure path: forwards to showError, which closes the progress dialog before deciding
        // whether to report the error.
        @Override
        public void onFailure(THBaseRequest thBaseRequest, VolleyError ve) {
          IncrementalChange incrementalChange =  InstantFixClassMap.get(5145, 37561);
          if (incrementalChange != null) {
            incrementalChange._access$dispatch(37561, new Object[]{this, thBaseRequest, ve});
            return;
          }
          showError((TicketOperateRequest) thBaseRequest, ve);
        }

        // Start path: forwards to showStart, which opens the progress dialog that the success and
        // error paths later close.
        @Override
        public void onStart(EntityPresenter baseRequest) {
          IncrementalChange incrementalChange =  InstantFixClassMap.get(5145, 37560);
          if (incrementalChange != null) {
            incrementalChange._access$dispatch(37560, new Object[]{this, baseRequest});
            return;
          }
          showStart((TicketOperateRequest) baseRequest);
        }

        @Override
        public void onSuccess(THBaseRequest thBaseRequest, Object responseData) {
          IncrementalChange incrementalChange =  InstantFixClassMap.get(5145, 37562);
          if (incrementalChange != null) {
            incrementalChange._access$dispatch(37562, new Object[]{this, thBaseRequest, responseData});
            return;
          }
          showSuccess((TicketOperateRequest) thBaseRequest, (BaseEntity) responseData);
        }
      });
      ticketOperateRequest.buildRequest();
    }
  }


  /**
   * Static decoration that keeps a reference to the activity only to read its display metrics.
   */
  public static class RowGapDecoration extends RecyclerView.ItemDecoration {
    public final ListActivity listActivity;

    public RowGapDecoration(ListActivity listActivity) {
      InstantFixClassMap.get(5143, 37548);
      this.listActivity = listActivity;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView,
        RecyclerView.State state) {
      IncrementalChange incrementalChange =  InstantFixClassMap.get(5143, 37550);
      if (incrementalChange != null) {
        incrementalChange._access$dispatch(37550, new Object[]{this, rect, view, recyclerView, state});
        return;
      }
      // The offset is recomputed on every call; for example, 10dp at a density of 3.0 gives 30
      // pixels.
      int offset = (int) TypedValue
          .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f,
                          this.listActivity.getResources().getDisplayMetrics());
      // Only the top inset is set, so each row, the first included, gets a gap above it and none
      // at the sides or bottom.
      rect.set(0, offset, 0, 0);
    }

    /**
     * Draws nothing beyond the base implementation; the decoration only changes spacing.
     */
    @Override
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
      IncrementalChange incrementalChange =  InstantFixClassMap.get(5143, 37549);
      if (incrementalChange != null) {
        incrementalChange._access$dispatch(37549, new Object[]{this, canvas, recyclerView, state});
        return;
      }
      super.onDraw(canvas, recyclerView, state);
    }
  }

  /**
   * Connects the base list adapter to ItemViewHolder and Response.TicketItem through casts on the
   * untyped base methods.
   */
  public static class ReceiptListAdapter extends BaseListAdapter {
    public final ListActivity listActivity;

    public ReceiptListAdapter(ListActivity listActivity, Context context, int layoutId, List list,
        OnItemClickListener onItemClickListener) {
      super(context, layoutId, list, onItemClickListener);
      InstantFixClassMap.get(5144, 37551);
      this.listActivity = listActivity;
    }

    /**
     * Delegates all row filling to the holder, and the position argument is not used.
     */
    public void bindItem(ListActivity.ItemViewHolder itemViewHolder, int position,
        Response.TicketItem ticketItem) {
      IncrementalChange incrementalChange =  InstantFixClassMap.get(5144, 37553);
      if (incrementalChange != null) {
        incrementalChange._access$dispatch(37553, new Object[]{this, itemViewHolder, position, ticketItem});
        return;
      }
      itemViewHolder.bind(ticketItem);
    }

    /**
     * The casts assume every holder came from createViewHolder and every list element is a
     * Response.TicketItem; anything else throws ClassCastException.
     */
    @Override
    public void bindView(ToggleViewHolder toggleViewHolder, int position, Object object) {
      IncrementalChange incrementalChange =  InstantFixClassMap.get(5144, 37554);
      if (incrementalChange != null) {
        incrementalChange._access$dispatch(37554, new Object[]{this, toggleViewHolder, position, object});
        return;
      }
      bindItem((ListActivity.ItemViewHolder) toggleViewHolder, position, (Response.TicketItem) object);
    }

    /**
     * The base adapter's hook for new rows; it hands off to newViewHolder so the typed holder is
     * built in one place.
     */
    @Override
    public ToggleViewHolder createViewHolder(View view) {
      IncrementalChange incrementalChange =  InstantFixClassMap.get(5144, 37555);
      if (incrementalChange != null) {
        return (ToggleViewHolder) incrementalChange._access$dispatch(37555, new Object[]{this, view});
      }
      return newViewHolder(view);
    }

    public ListActivity.ItemViewHolder newViewHolder(View view) {
      IncrementalChange incrementalChange =  InstantFixClassMap.get(5144, 37552);
      if (incrementalChange != null) {
        return (ListActivity.ItemViewHolder) incrementalChange._access$dispatch(37552, new Object[]{this, view});
      }
      // The qualified new is required because ItemViewHolder is an inner class and needs this
      // adapter's activity as its enclosing instance.
      return this.listActivity.new ItemViewHolder(view);
    }
  }
}
