/*
 * Shows a two-option DNS choice screen that reflects the stored DNS code when it opens. Whenever
 * the user switches option, it stores the new choice through DnsUtils and reports it to an
 * optional listener. getRootView inflates the ocean binding, then onViewCreated runs setupUI.
 * setupUI copies views out of that binding, checks the matching radio button, fills the static
 * texts, and wires the back button and the radio group.
 */
package com.welnerex.tvapk.mobile.ui.dns;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welnerex.data.entity.response.device.DeviceDataEntity;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.utils.DnsUtils;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.common.ui.base.BaseFragment;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.FragmentDnsOceanBinding;
import com.welnerex.tvapk.television.ui.dns.TvDnsFragment;

public class DnsFragment extends BaseFragment {

    public final static String TAG = TvDnsFragment.class.getSimpleName();

    //Views
    private FragmentDnsOceanBinding bindingOcean;

    //Ocean Views
    private TextView textDesc, textTitle;
    private RelativeLayout buttonBack;
    private ImageView imageView;
    private RadioGroup radioGroup;
    private RadioButton dns1, dns2;

    //Listener
    private OnItemClickListener<String> onItemClickListener;

    @Override
    protected View getRootView() {
        bindingOcean = FragmentDnsOceanBinding.inflate(getLayoutInflater());
        return bindingOcean.getRoot();
    }

    /**
     * The listener is optional. When it is null a selection is still saved, but no one is
     * notified. It must be set before the user changes the option for that change to be reported.
     */
    public void setOnItemClickListener(OnItemClickListener<String> listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupUI();
    }

    @Override
    protected void setupUI() {
        // Views are copied from the binding only when the stored theme code is the ocean theme,
        // and every later step in this method reads these fields.
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            textDesc = bindingOcean.textDesc;
            textTitle = bindingOcean.textTitle;
            buttonBack = bindingOcean.buttonBack;
            imageView = bindingOcean.imageDns;
            radioGroup = bindingOcean.radioGroup;
            dns1 = bindingOcean.radioDns1;
            dns2 = bindingOcean.radioDns2;
        }

        // A stored code equal to HTTP checks the first button, and any other value checks the
        // second. The button is checked before the change listener below is registered, so
        // restoring the saved state neither rewrites the setting nor fires the callback.
        String dns = SharedPrefUtils.getDnsCode();
        if (dns.equals(DeviceDataEntity.Dns.HTTP.toString())) {
            dns1.setChecked(true);
        } else {
            dns2.setChecked(true);
        }

        imageView.setImageResource(R.drawable.ic_dns);
        textTitle.setText(R.string.settings_dns_title);
        textDesc.setText(R.string.settings_dns_desc);
        buttonBack.setOnClickListener(view -> requireActivity().onBackPressed());

        // The first button maps to HTTP with position 0 and the second to HTTPS with position 1;
        // an id matching neither is ignored. In both cases the setting is saved before the
        // listener is told.
        radioGroup.setOnCheckedChangeListener((radioGroup, radioButtonId) -> {
            if (radioButtonId == dns1.getId()) {
                DnsUtils.setDNS(DeviceDataEntity.Dns.HTTP.toString());
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(DeviceDataEntity.Dns.HTTP.toString(), 0);
                }
            } else if (radioButtonId == dns2.getId()) {
                DnsUtils.setDNS(DeviceDataEntity.Dns.HTTPS.toString());
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(DeviceDataEntity.Dns.HTTPS.toString(), 1);
                }
            }

        });
    }

}
