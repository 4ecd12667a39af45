/*
 * Fills a bank-card list, one row per Bank, with a logo and icon chosen by the bank's name, the
 * name itself and a masked card number. The constructor casts the hosting Context to
 * BankSelectListener, so that Context must implement it. setBanks supplies the list. getView then
 * builds each row, reusing inflated rows through a BankViewHolder stored as the row's tag.
 */
package com.ralmerex.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralmerex.model.Bank;
import com.ralmerex.util.AppPrefs;
import com.example.online.R;

import java.util.List;

public class BankAdapter extends BaseAdapter {
    private List<Bank> banks;
    private Context context;
    private BankSelectListener listener;

    /**
     * Throws ClassCastException if the context does not implement BankSelectListener; the same
     * context is also used to inflate rows.
     */
    public BankAdapter(Context context) {
        this.context = context;
        this.listener = (BankSelectListener) context;
    }

    /**
     * Stores the list by reference without calling notifyDataSetChanged, so the caller must notify
     * for a list already on screen to redraw; null is accepted and reads as zero rows through
     * getCount.
     */
    public void setBanks(List<Bank> banks) {
        this.banks = banks;
    }

    @Override
    public int getCount() {
        // Returning 0 for a null list means getView and getItem are not called before setBanks
        // supplies data.
        return banks == null ? 0 : banks.size();
    }

    @Override
    public Object getItem(int position) {
        return banks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids change whenever rows are inserted or removed
        // before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BankViewHolder bankViewHolder = null;
        Bank item = banks.get(position);
        // A fresh row is inflated and its four child views are looked up once and cached in a
        // holder tag; a recycled convertView hands back that holder, avoiding repeated
        // findViewById calls.
        if (convertView == null) {
            bankViewHolder = new BankViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.bank_select_item, null);
            bankViewHolder.logoView = (ImageView) convertView.findViewById(R.id.ivBankLogo);
            bankViewHolder.bankIconView = (ImageView) convertView.findViewById(R.id.ivBank);
            bankViewHolder.nameView = (TextView) convertView.findViewById(R.id.tvBankName);
            bankViewHolder.cardNoView = (TextView) convertView.findViewById(R.id.tvBankCardno);
            convertView.setTag(bankViewHolder);
        } else {
            bankViewHolder = (BankViewHolder) convertView.getTag();
        }

        // the saved bank is looked up, but no row is marked as selected
        if (AppPrefs.getBank() != null) {
            AppPrefs.getBank().getBank_id();
            item.getBank_id();
        }

        // The name is matched exactly against fifteen fixed bank names, each selecting its own
        // pair of logo and icon drawables; a name matching none sets no drawable. The name must be
        // non-null here, because equals is called on it before the emptiness check below.
        if(item.getBank_name().equals("工商银行")){
            bankViewHolder.logoView.setBackgroundResource(R.drawable.icon_bank_gsyh);
            bankViewHolder.bankIconView.setBackgroundResource(R.drawable.bank_gsyh);
        }else if(item.getBank_name().equals("中国银行")){
            bankViewHolder.logoView.setBackgroundResource(R.drawable.icon_bank_zgyh);
            bankViewHolder.bankIconView.setBackgroundResource(R.drawable.bank_zgyh);
        }else if(item.getBank_name().equals("建设银行")){
            bankViewHolder.logoView.setBackgroundResource(R.drawable.icon_bank_jsyh);
            bankViewHolder.bankIconView.setBackgroundResource(R.drawable.bank_jsyh);
        }else if(item.getBank_name().equals("农业银行")){
            bankViewHolder.logoView.setBackgroundResource(R.drawable.icon_bank_nyyh);
            bankViewHolder.bankIconView.setBackgroundResource(R.drawable.bank_nyyh);
        }else if(item.getBank_name().equals("招商银行")){
            bankViewHolder.logoView.setBackgroundResource(R.drawable.icon_bank_zsyh);
            bankViewHolder.bankIconView.setBackgroundResource(R.drawable.bank_zsyh);
        }else if(item.getBank_name().equals("交通银行")){
            bankViewHolder.logoView.setBackgroundResource(R.drawable.icon_bank_jtyh);
            bankViewHolder.bankIconView.setBackgroundResource(R.drawable.bank_jtyh);
        }else if(item.getBank_name().equals("中信银行")){
            bankViewHolder.logoView.setBackgroundResource(R.drawable.icon_bank_zxyh);
            bankViewHolder.bankIconView.setBackgroundResource(R.drawable.bank_zxyh);
        }else if(item.getBank_name().equals("光大银行")){
            bankViewHolder.logoView.setBackgroundResource(R.drawable.icon_bank_gdyh);
            bankViewHolder.bankIconView.setBackgroundResource(R.drawable.bank_gdyh);
        }else if(item.getBank_name().equals("华夏银行")){
            bankViewHolder.logoView.setBackgroundResource(R.drawable.icon_bank_hxyh);
            bankViewHolder.bankIconView.setBackgroundResource(R.drawable.bank_hxyh);
        }else if(item.getBank_name().equals("民生银行")){
            bankViewHolder.logoView.setBackgroundResource(R.drawable.icon_bank_msyh);
            bankViewHolder.bankIconView.setBackgroundResource(R.drawable.bank_msyh);
        }else if(item.getBank_name().equals("广发银行")){
            bankViewHolder.logoView.setBackgroundResource(R.drawable.icon_bank_gfyh);
            bankViewHolder.bankIconView.setBackgroundResource(R.drawable.bank_gfyh);
        }else if(item.getBank_name().equals("兴业银行")) {
            bankViewHolder.logoView.setBackgroundResource(R.drawable.icon_bank_xyyh);
            bankViewHolder.bankIconView.setBackgroundResource(R.drawable.bank_xyyh);
        }else if(item.getBank_name().equals("平安银行")){
            bankViewHolder.logoView.setBackgroundResource(R.drawable.icon_bank_payh);
            bankViewHolder.bankIconView.setBackgroundResource(R.drawable.bank_payh);
        }else if(item.getBank_name().equals("浦东发展银行")){
            bankViewHolder.logoView.setBackgroundResource(R.drawable.icon_bank_pdfzyh);
            bankViewHolder.bankIconView.setBackgroundResource(R.drawable.bank_pdfzyh);
        }else if(item.getBank_name().equals("邮政储蓄银行")){
            bankViewHolder.logoView.setBackgroundResource(R.drawable.icon_bank_yzcxyh);
            bankViewHolder.bankIconView.setBackgroundResource(R.drawable.bank_yzcxyh);
        }
        if (!TextUtils.isEmpty(item.getBank_name())) {
            bankViewHolder.nameView.setText(item.getBank_name());
        }

        // A card number longer than four characters shows only its last four after a fixed mask,
        // e.g. 6222021234567890 becomes **** **** **** 7890. A number of one to four characters is
        // appended whole, e.g. 123 gives **** **** **** 123. An empty or null number leaves the
        // text as it was.
        if (!TextUtils.isEmpty(item.getBank_cardno()) && item.getBank_cardno().length() > 4) {
            String cardno = item.getBank_cardno();
            String lastCode = cardno.substring(cardno.length() - 4, cardno.length());
            bankViewHolder.cardNoView.setText("**** **** **** " + lastCode);
        } else if(!TextUtils.isEmpty(item.getBank_cardno())){
            bankViewHolder.cardNoView.setText("**** **** **** " + item.getBank_cardno());
        }

        return convertView;
    }

    /**
     * Caches a row's child views; it is stored as the row's tag so getView can recover it from a
     * recycled convertView.
     */
    class BankViewHolder {
        ImageView logoView;
        ImageView bankIconView;
        TextView nameView;
        TextView cardNoView;


    }

    /**
     * Implemented by the Context given to the constructor, which casts the context to this type.
     */
    public interface BankSelectListener {
        void onBankSelected(Bank item);
    }
}
