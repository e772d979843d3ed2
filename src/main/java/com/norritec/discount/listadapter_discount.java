/*
 * Supplies list rows for the current discounts: each row shows a DiscountData record's name,
 * description, promotion period, struck-through original price, discount price and days left, with
 * an icon found by matching the record's package against the appData list. The adapter keeps the
 * caller's lists by reference, so their contents at drawing time decide what appears.
 */
package com.norritec.discount;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norritec.number2048.R;

import java.util.ArrayList;

public class listadapter_discount extends BaseAdapter {
    ArrayList<DiscountData> array;
    ArrayList<appData> appArray;

    private LayoutInflater mInflater;

    public listadapter_discount(Context context, ArrayList<DiscountData> discountArray, ArrayList<appData> appArray) {
        mInflater = LayoutInflater.from(context);
        this.array = discountArray;
        this.appArray = appArray;
    }

    @Override
    public int getCount() {
        return array.size();
    }

    @Override
    public Object getItem(int position) {
        return array.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is given; its child views are cached in
        // a ViewHolder tag so reused rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listadapter_discount, null);
            holder = new ViewHolder();

            holder.title_tv = (TextView) convertView.findViewById(R.id.moreapp_title);
            holder.desc_tv = (TextView) convertView.findViewById(R.id.moreapp_desc_tv);
            holder.image_iv = (ImageView) convertView.findViewById(R.id.imageView1);
            holder.tv_promotion_period = (TextView) convertView.findViewById(R.id.tv_promotion_period);
            holder.tv_orgPrice = (TextView)convertView.findViewById(R.id.tv_orgPrice);
            holder.tv_discountPrice = (TextView)convertView.findViewById(R.id.tv_discountPrice);
            holder.tv_dateLeft = (TextView)convertView.findViewById(R.id.tv_dateLeft);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DiscountData r = array.get(position);
        appData app = Get_AppData(position);
        holder.title_tv.setText(r.strAppName);

        holder.desc_tv.setText(r.strDesc);

        // Recycled rows keep their previous icon, so rows without a matching app clear it
        // explicitly.
        if (app != null) {
            holder.image_iv.setImageResource(app.iconID);
        } else {
            holder.image_iv.setImageBitmap(null);
        }

        //promotional period
        holder.tv_promotion_period.setText(r.Get_StartDate_String() + " ~ " + r.Get_EndDate_String());
        holder.tv_orgPrice.setText("USD " +  r.Get_OriginalPrice());
        // OR-ing the flag keeps other paint flags, and setting it again on a reused row has no
        // further effect.
        holder.tv_orgPrice.setPaintFlags(holder.tv_orgPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);   //strike through
        holder.tv_discountPrice.setText(r.Get_DiscountPrice());
        // Days left is recomputed from the clock each time the row is drawn.
        holder.tv_dateLeft.setText(r.Get_DayLeft_String());
        return convertView;
    }

    /**
     * Linear scan comparing package names ignoring case; returns the first match or null, so each
     * drawn row costs one pass over appArray.
     */
    public appData Get_AppData(int position) {

        appData r;
        DiscountData discountData = array.get(position);

        for (int i = 0; i < appArray.size(); i++) {
            r = appArray.get(i);
            if (discountData.Get_PackageLite_name().compareToIgnoreCase(r.packagePRO) == 0) {
                return r;
            }
        }
        return null;
    }

    static class ViewHolder {
        TextView title_tv, desc_tv, tv_sectionname, tv_promotion_period, tv_orgPrice, tv_discountPrice, tv_dateLeft;
        LinearLayout ll_section, ll_data;

        ImageView image_iv;
    }

}
