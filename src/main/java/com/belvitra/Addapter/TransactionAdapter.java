/*
 * Shows a wallet transaction history: each row gets a sign, label and background colour from the
 * transaction type, plus the amount, remarks and a reformatted creation date. getView inflates a
 * fresh row every time, so no state carries over between positions. formateDateFromstring is a
 * static helper that getView calls with fixed patterns.
 */
package com.belvitra.Addapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitra.Bean.Transactions;
import com.belvitra.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TransactionAdapter extends BaseAdapter {

    List<Transactions> trans_details;

    private Context context;
    /**
     * Overwritten on each getView, so it only holds the latest row's background layout.
     */
    LinearLayout linearLayout;
    Typeface fontAwesomeFont;

    public TransactionAdapter(List<Transactions> trans_details, Context context) {
        this.trans_details = trans_details;
        this.context = context;
    }

    @Override
    public int getCount() {
        return trans_details.size();
    }


    @Override
    public Object getItem(int position) {
        return trans_details.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View vi = inflater.inflate(R.layout.transaction_adapter, parent, false);
        linearLayout = (LinearLayout) vi.findViewById(R.id.linear_bag);
        final TextView text = (TextView) vi.findViewById(R.id.text);
        final TextView rupee_icon = (TextView) vi.findViewById(R.id.rupee_icon);
        TextView title = (TextView) vi.findViewById(R.id.title);
        TextView amount = (TextView) vi.findViewById(R.id.amount);
        TextView remarks = (TextView) vi.findViewById(R.id.remarks);
        TextView date = (TextView) vi.findViewById(R.id.date);
        // The icon font is created from assets again for every row.
        fontAwesomeFont = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
        rupee_icon.setTypeface(fontAwesomeFont);
        // Only a type equal to "Credit", ignoring case, shows as Added with "+"; every other
        // value, including an empty one, is shown as Paid with "-".
        if (trans_details.get(position).getTransaction_type().equalsIgnoreCase("Credit")) {

            title.setText("Added");
            text.setText("+");
            linearLayout.setBackgroundResource(R.color.added);
            amount.setText(trans_details.get(position).getAmount());
        } else {
            title.setText("Paid");
            text.setText("-");
            linearLayout.setBackgroundResource(R.color.paid);
            amount.setText(trans_details.get(position).getAmount());

        }
        remarks.setText(trans_details.get(position).getRemarks());
        // Turns a year-month-day string into day, short month name and year in the default locale;
        // text that does not parse leaves the date view empty.
        String datetime = formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", trans_details.get(position).getCreated_at());
        date.setText(datetime);

        return vi;

    }

    /**
     * Parses inputDate with inputFormat and formats the result with outputFormat, both in the
     * default locale. DateFormat.parse reads from the start of the text and need not consume all
     * of it, so trailing text after the date, such as a time, is ignored. On a ParseException the
     * stack trace is printed and "" is returned.
     */
    public static String formateDateFromstring(String inputFormat, String outputFormat, String inputDate) {

        Date parsed = null;
        String outputDate = "";

        SimpleDateFormat df_input = new SimpleDateFormat(inputFormat, Locale.getDefault());
        SimpleDateFormat df_output = new SimpleDateFormat(outputFormat, Locale.getDefault());

        try {
            parsed = df_input.parse(inputDate);
            outputDate = df_output.format(parsed);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return outputDate;

    }


}
