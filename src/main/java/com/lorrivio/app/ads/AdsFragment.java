/*
 * Shows an ad image in a fragment, then removes the fragment and announces that the ad is done
 * when the user closes it. Picasso loads the image from the hosting MainActivity's current ads, so
 * the fragment must be attached to that activity. Closing pops the back stack first, then posts an
 * adsFinished event on the default EventBus for any subscriber.
 */
package com.lorrivio.app.ads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lorrivio.app.MainActivity;
import com.lorrivio.app.databinding.AdsFragmentBinding;
import com.lorrivio.app.utils.adsFinished;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;

/** Shows the main screen's current ad; closing it lets the connection start. */
public class AdsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AdsFragmentBinding binding = AdsFragmentBinding.inflate(inflater, container, false);
        Picasso.get().load(((MainActivity) getActivity()).getCurrentAds().getImage()).into(binding.adsImage);
        binding.closeAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParentFragmentManager().popBackStack();
                EventBus.getDefault().post(new adsFinished());
            }
        });
        return binding.getRoot();
    }
}
