/*
 * Builds the server picker from two lists the hosting activity supplies, each shown in its own
 * vertical RecyclerView under a translated title. A tap in either list runs the same listener.
 * That listener posts the chosen server on the default EventBus as a MyCustomEvent for any
 * subscriber, then pops the back stack to leave the picker.
 */
package com.lorrivio.app.serverlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivio.app.MainActivity;
import com.lorrivio.app.MyCustomEvent;
import com.lorrivio.app.R;
import com.lorrivio.app.models.VPSModel;
import com.lorrivio.app.utils.BaseUtils;

import org.greenrobot.eventbus.EventBus;

/** The main screen's server list: trial servers, then premium ones; a tap picks one and closes the list. */
public class ServerList extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_server_list, container, false);
        TextView trialTitleTxt = view.findViewById(R.id.trial_title_txt);
        TextView premiumTitleTxt = view.findViewById(R.id.premium_title_txt);
        RecyclerView trialRv = view.findViewById(R.id.trial_rv);
        RecyclerView premiumRv = view.findViewById(R.id.premium_rv);
        BaseUtils.shared().setTextToViews(new TextView[]{trialTitleTxt, premiumTitleTxt},
                new String[]{"trial_servers", "premium_servers"});

        // The cast requires MainActivity as the host; any other activity throws
        // ClassCastException.
        MainActivity mainActivity = (MainActivity) getActivity();
        ServerItemAdapter.ServerClickListener listener = new ServerItemAdapter.ServerClickListener() {
            @Override
            public void onServerClick(VPSModel vps) {
                EventBus.getDefault().post(new MyCustomEvent(vps));
                // popBackStack is queued rather than run at once. It closes this screen only if
                // the transaction that showed it was added to the back stack.
                getParentFragmentManager().popBackStack();
            }
        };
        trialRv.setLayoutManager(new LinearLayoutManager(getContext()));
        trialRv.setAdapter(new ServerItemAdapter(mainActivity.getTrialVPS(), listener));
        premiumRv.setLayoutManager(new LinearLayoutManager(getContext()));
        premiumRv.setAdapter(new ServerItemAdapter(mainActivity.getPremiumVPS(), listener));
        return view;
    }
}
