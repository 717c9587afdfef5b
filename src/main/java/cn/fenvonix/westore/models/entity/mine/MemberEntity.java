/*
 * Holds one member's card record as public, serializable fields, mostly strings that default to
 * empty text or "0". It also picks a card image for an ImageView from the card's status and level.
 * showCard first asks InstantFixClassMap for an IncrementalChange and hands the call to it when
 * one is returned. Only when none is returned does it run its own branch chain.
 */
package cn.fenvonix.westore.models.entity.mine;

import android.widget.ImageView;

import cn.fenvonix.westore.R;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.Serializable;

public class MemberEntity implements Serializable {

    public String store_code = "";
    public long member_id;
    public String username = "";
    public String phone = "";
    public String card_no = "";
    public String card_voucher = "";
    public String card_score = "0";
    public String card_balance = "";
    public String card_url;
    public String card_desc;

    public int card_status;
    public String vipExpdate;
    public int card_level = 0;
    public int card_isbind;
    //    会员注册门店
    public String store_name = "";
    //    消费总金额
    public String cons_sum;
    //    消费时间
    public String consume_time;
    //    可用积分
    public String consume_score = "";
    //    余额
    public String consume_balance;
    public String pan;

    /**
     * Levels 2, 3 and 4 each get their own image in showCard. Any other card_level, including the
     * default 0, shows the same image as an inactive card.
     */
    public final static int SILVER_USER = 2;
    public final static int GOLD_USER = 3;
    public final static int PT_USER = 4;

    public MemberEntity() {
        InstantFixClassMap.get(2312, 18011);
    }

    public void showCard(ImageView imageView) {
        IncrementalChange change = InstantFixClassMap.get(2312, 18012);
        if (change != null) {
            change._access$dispatch(18012, this, imageView);
            return;
        }

        // Status is checked before level, so a card with card_status 0 and card_level 3 still gets
        // image_card_no. Only card_status 1 lets the level decide.
        if (card_status != 1) {
            imageView.setImageResource(R.drawable.image_card_no);
        } else if (card_level == SILVER_USER) {
            imageView.setImageResource(R.drawable.image_card_yin);
        } else if (card_level == GOLD_USER) {
            imageView.setImageResource(R.drawable.image_card_jin);
        } else if (card_level == PT_USER) {
            imageView.setImageResource(R.drawable.image_card_bojin);
        } else {
            imageView.setImageResource(R.drawable.image_card_no);
        }
    }


}
