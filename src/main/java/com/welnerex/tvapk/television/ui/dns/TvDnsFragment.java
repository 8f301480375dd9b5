/*
 * Lets the user switch between two DNS modes, HTTP and HTTPS, with a radio group. getRootView
 * inflates the ocean layout; onViewCreated then calls setupUI, which under the OCEAN_BLUE theme
 * copies the binding's views into fields. setupUI then checks the stored mode, fills icon and
 * texts, and wires the back button and the group. A change stores the new mode through
 * DnsUtils.setDNS and reports the mode string to the listener with index 0 for HTTP or 1 for
 * HTTPS.
 */
package com.welnerex.tvapk.television.ui.dns;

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
import com.welnerex.tvapk.databinding.TvFragmentDnsOceanBinding;

public class TvDnsFragment extends BaseFragment {
	
	public static final String TAG = TvDnsFragment.class.getSimpleName();

	/**
	 * Views
	 * */
	private TextView textDesc;
	private TextView textTitle;
	private RelativeLayout buttonBack;
	private ImageView imageView;
	private RadioGroup radioGroup;
	private RadioButton dns1;
	private RadioButton dns2;

	private TvFragmentDnsOceanBinding bindingOcean;

	private OnItemClickListener<String> onItemClickListener;

	public void setOnItemClickListener(OnItemClickListener<String> onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setupUI();
	}

	@Override
	protected void setupUI() {

		// The view fields used below are assigned only in this branch.
		if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {

			bindingOcean.buttonBack.setVisibility(View.VISIBLE);

			textDesc = bindingOcean.textDesc;
			textTitle = bindingOcean.textTitle;
			buttonBack = bindingOcean.buttonBack;

			imageView = bindingOcean.imageDns;
			radioGroup = bindingOcean.radioGroup;
			dns1 = bindingOcean.radioDns1;
			dns2 = bindingOcean.radioDns2;
		}

		String dnsCode = SharedPrefUtils.getDnsCode();

		// Any stored code other than the HTTP string checks the second button.
		if (dnsCode.equals(DeviceDataEntity.Dns.HTTP.toString()))
			dns1.setChecked(true);
		else dns2.setChecked(true);

		imageView.setImageResource(R.drawable.ic_dns);
		textTitle.setText(R.string.settings_dns_title);
		textDesc.setText(R.string.settings_dns_desc);

		buttonBack.setOnClickListener(view -> requireActivity().onBackPressed());

		// Registered after the initial setChecked, so showing the stored mode does not call setDNS
		// or the listener. The lambda's radioButton is the checked button's id.
		radioGroup.setOnCheckedChangeListener((radioGroup, radioButton) -> {
			if (radioButton == dns1.getId()) {
				DnsUtils.setDNS(DeviceDataEntity.Dns.HTTP.toString());

				if (onItemClickListener != null)
					onItemClickListener.onItemClick(DeviceDataEntity.Dns.HTTP.toString(), 0);

			} else if (radioButton == dns2.getId()) {
				DnsUtils.setDNS(DeviceDataEntity.Dns.HTTPS.toString());

				if (onItemClickListener != null)
					onItemClickListener.onItemClick(DeviceDataEntity.Dns.HTTPS.toString(), 1);
			}
		});
	}

	@Override
	protected View getRootView() {
		
		// Called by the base class to get the root view; it must run before setupUI, which reads
		// bindingOcean.
		bindingOcean = TvFragmentDnsOceanBinding.inflate(getLayoutInflater());
		return bindingOcean.getRoot();
	}
}
