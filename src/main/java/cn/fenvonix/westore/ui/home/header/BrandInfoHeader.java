/*
 * Holds the three views of a brand header, looked up once from the header view passed in. Setters
 * fill the logo from a URL, the brand name and the company name.
 */
package cn.fenvonix.westore.ui.home.header;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.westore.R;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The brand row at the top of a merchant page: logo, brand name and the company behind it.
 */
public class BrandInfoHeader {

    public View itemView;
    public SimpleDraweeView logoView;
    public TextView nameView;
    public TextView clientNameView;

    public BrandInfoHeader(View headerView) {
        itemView = headerView;
        // Each lookup expects this id with this view type in the header layout; an id that isn't
        // there leaves the field null, and its setter then fails.
        logoView = (SimpleDraweeView) headerView.findViewById(R.id.iv_brand_logo);
        nameView = (TextView) headerView.findViewById(R.id.tv_brand_name);
        clientNameView = (TextView) headerView.findViewById(R.id.tv_brand_client_name);
    }

    public void setLogo(String url) {
        // The same default shopping image is passed for both placeholder arguments.
        ImageEngine.getInstance().displayImageWithPlaceholders(url, logoView,
                R.drawable.image_shopping_default, R.drawable.image_shopping_default);
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    /** An empty name hides the line. */
    public void setClientName(String clientName) {
        clientNameView.setText(clientName);
        clientNameView.setVisibility(TextUtils.isEmpty(clientName) ? View.GONE : View.VISIBLE);
    }
}
