/*
 * Turns a list of plans into rows inflated from layout_plan_item, each with a title, a price line
 * and one button per payment gateway. The adapter reads the list by reference on every bind and
 * count, and updatePlans replaces that reference. Tapping a gateway button calls the
 * RequestPaymentListener with both that gateway and the plan of its row, so one listener serves
 * every row and button.
 */
package com.lorrivio.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrivio.app.R;
import com.lorrivio.app.models.PaymentGatewayModel;
import com.lorrivio.app.models.PlanModel;

import java.util.ArrayList;

/** One row per plan: title, price with currency, and a button per payment gateway. */
public class PlanItemAdapter extends RecyclerView.Adapter<PlanItemAdapter.ViewHolder> {

    public interface RequestPaymentListener {
        void onSelectedGateway(PaymentGatewayModel sGateway, PlanModel sPlan);
    }

    private final Context context;
    private ArrayList<PlanModel> plans;
    private final RequestPaymentListener listener;

    public PlanItemAdapter(Context context, ArrayList<PlanModel> plans, RequestPaymentListener listener) {
        this.context = context;
        this.plans = plans;
        this.listener = listener;
    }

    /**
     * Later calls to onBindViewHolder and getItemCount read the new list.
     */
    public void updatePlans(ArrayList<PlanModel> plans) {
        this.plans = plans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_plan_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PlanModel plan = plans.get(position);
        holder.titleTxt.setText(plan.getTitle());
        // Price and currency are joined with one space; for example, price 4.99 and currency EUR
        // give "4.99 EUR", and because price is a double, a price of 5 prints as "5.0 EUR".
        holder.priceTxt.setText(plan.getPrice() + " " + plan.getCurrency());
        // Holders are recycled, so the buttons of the row's previous plan must be removed first;
        // without this, gateway buttons would pile up as the list scrolls.
        holder.gatewaysLayout.removeAllViews();
        // A plan whose gateways list is null keeps an empty gateway area instead of failing in the
        // loop below.
        if (plan.getGateways() == null) return;
        // The gateway and plan are final so each button's click handler captures the values of its
        // own row.
        for (final PaymentGatewayModel gateway : plan.getGateways()) {
            Button gatewayBtn = new Button(context);
            gatewayBtn.setText(gateway.getName());
            gatewayBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSelectedGateway(gateway, plan);
                }
            });
            holder.gatewaysLayout.addView(gatewayBtn);
        }
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleTxt, priceTxt;
        LinearLayout gatewaysLayout;

        ViewHolder(View itemView) {
            super(itemView);
            titleTxt = itemView.findViewById(R.id.plan_title_txt);
            priceTxt = itemView.findViewById(R.id.plan_price_txt);
            gatewaysLayout = itemView.findViewById(R.id.gateways_layout);
        }
    }
}
