/*
 * Third tab page with a rate-us button and a fixed version label; newInstance passes the tab index
 * in the arguments bundle, onCreate copies it into PageViewModel, and onCreateView inflates the
 * view binding and wires the button.
 */
package dev.unlock.billing.activity.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.mobile.model.heart.databinding.FragmentMoreBinding;

import dev.unlock.billing.App;
import dev.unlock.billing.constant.EventKit;
import dev.unlock.billing.utils.ExternalTools;

import java.util.HashMap;

public class MoreFragment extends Fragment {

    private static final String ARG_SECTION_NUMBER = "section_number";

    public FragmentMoreBinding binding;

    public PageViewModel pageViewModel;


    /**
     * The index is kept in the fragment arguments rather than in a field, so it survives when the
     * fragment is recreated.
     */
    public static MoreFragment newInstance(int index) {
        MoreFragment fragment = new MoreFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageViewModel = new ViewModelProvider(this).get(PageViewModel.class);
        // Falls back to 1 when no arguments were set.
        int index = 1;
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_SECTION_NUMBER);
        }
        pageViewModel.setIndex(index);

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        binding = FragmentMoreBinding.inflate(inflater, container, false);

        View root = binding.getRoot();
        // Called before root is returned, while binding is set; initView dereferences binding.
        initView();
        return root;
    }

    public final void initView() {
        binding.rateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("action", "rate");
                map.put("page", "more");
                EventKit.getInstance().trackEvent(App.getInstance(), "af_rate", map);
                //引导您的app用户进行评价
                ExternalTools.toRating();
            }
        });

        binding.version.setText("Version:2.3");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding holds views of the destroyed hierarchy, so it is dropped here and stays null
        // until the next onCreateView.
        binding = null;
    }
}
