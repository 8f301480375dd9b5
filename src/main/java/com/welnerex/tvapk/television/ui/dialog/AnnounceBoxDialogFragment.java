/*
 * Shows the announcement list in a dialog and pops up any unread notifications, using a phone or
 * TV layout chosen by a flag in the arguments. getInstance stores the flag, and onCreate reads it
 * and creates the presenter. onCreateView inflates the matching binding, then onViewCreated wires
 * the back button, adapter and list and asks the presenter for notifications and announcements.
 * Results come back through onNotificationsLoaded and onAnnouncementsLoaded. The announcement list
 * is kept on the host activity, and the refresh callback reads it back after one announcement is
 * viewed; the list, adapter and back button are set up only under the OCEAN_BLUE theme code.
 */
package com.welnerex.tvapk.television.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerex.data.entity.response.announce.AnnounceDataEntity;
import com.welnerex.data.entity.response.notifications.NotifyDataEntity;
import com.welnerex.data.mvp.device.DevicePresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.utils.SpaceItemDecoration;
import com.welnerex.tvapk.common.adapter.ListAdapter;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.common.utils.CommonUtils;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.FragmentDialogAnnounceBoxOceanBinding;
import com.welnerex.tvapk.databinding.TvFragmentDialogAnnounceBoxOceanBinding;
import com.welnerex.tvapk.mobile.ui.home.HomeActivity;
import com.welnerex.tvapk.television.ui.base.BaseDialog;
import com.welnerex.tvapk.television.ui.home.TvHomeActivity;

import java.util.List;

public class AnnounceBoxDialogFragment extends BaseDialog {

    /**
     * Arguments key for the phone-or-TV flag.
     */
    private static final String KEY_MOB = "key_mob";

    public static final String TAG = AnnounceBoxDialogFragment.class.getSimpleName();

    private ListAdapter<AnnounceDataEntity> announceAdapter;

    private TvFragmentDialogAnnounceBoxOceanBinding bindingOcean;
    private FragmentDialogAnnounceBoxOceanBinding bindingOceanMob;

    /**
     * True selects the phone binding and the ANNOUNCEMENT list type; false selects the TV binding
     * and ANNOUNCEMENT_TV. Only the binding field that matches this flag is ever set.
     */
    private boolean isMob;

    /**
     * The flag goes through the arguments rather than a field, so a fragment the system recreates
     * reads the same value in onCreate.
     */
    public static AnnounceBoxDialogFragment getInstance(boolean isMob) {
        AnnounceBoxDialogFragment fragment = new AnnounceBoxDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_MOB, isMob);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before any view exists, so it is ready when onViewCreated asks
        // for data; it reports back to this fragment through the load callbacks below.
        devicePresenter = new DevicePresenter(this, getToken());
        if (getArguments() != null) {
            // Missing arguments leave isMob false, which means the TV layout.
            this.isMob = getArguments().getBoolean(KEY_MOB, false);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding must match isMob, because onViewCreated reads only the field for that flag.
        if (isMob) {
            bindingOceanMob = FragmentDialogAnnounceBoxOceanBinding.inflate(inflater);
            if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
                return bindingOceanMob.getRoot();
            } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                return bindingOceanMob.getRoot();
            }
            return bindingOceanMob.getRoot();
        } else {
            bindingOcean = TvFragmentDialogAnnounceBoxOceanBinding.inflate(inflater);
            if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
                return bindingOcean.getRoot();
            } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                return bindingOcean.getRoot();
            }
            return bindingOcean.getRoot();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Back handling on the dialog is overridden so the back key dismisses the whole fragment
        // through its manager, not just the window.
        return new Dialog(requireActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                AnnounceBoxDialogFragment.this.dismiss();
            }
        };
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            if (isMob) {
                bindingOceanMob.buttonBack.setOnClickListener(button -> dismiss());
            } else {
                bindingOcean.buttonBack.setOnClickListener(button -> dismiss());
            }

            // The same list view passed here later receives this adapter: a RecyclerView on phone,
            // a vertical grid on TV.
            announceAdapter = new ListAdapter<>(requireActivity(), isMob ? ListAdapter.Type.ANNOUNCEMENT : ListAdapter.Type.ANNOUNCEMENT_TV, isMob ? bindingOceanMob.recycleViewAnnounce : bindingOcean.verticalGridViewAnnounce);
            announceAdapter.setOnItemClickListener(new OnItemClickListener<AnnounceDataEntity>() {
                @Override
                public void onItemClick(AnnounceDataEntity announce, int position) {
                    // Opening one announcement shows its detail dialog. When that dialog asks for
                    // a refresh, the list is reloaded from the copy held by the host activity,
                    // which onAnnouncementsLoaded keeps up to date.
                    NotifyAnnounceDialogFragment fragment = NotifyAnnounceDialogFragment.getInstance(isMob, announce);
                    fragment.setOnRefreshListener(() -> {
                        // Any host that is not TvHomeActivity is cast to HomeActivity, so the
                        // fragment must be shown from one of those two.
                        if (requireActivity() instanceof TvHomeActivity) {
                            announceAdapter.setDataList(((TvHomeActivity) requireActivity()).getAnnounceDataEntityList());
                        } else {
                            announceAdapter.setDataList(((HomeActivity) requireActivity()).getAnnounceDataEntityList());
                        }
                    });
                    fragment.show(requireActivity().getSupportFragmentManager(), NotifyAnnounceDialogFragment.TAG);
                }

                @Override
                public void onItemLongClick(AnnounceDataEntity object, int position) {

                }
            });

            if (isMob) {
                bindingOceanMob.recycleViewAnnounce.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false));
                // Leaves a 10 dp gap under each row, converted to pixels for the current screen
                // density.
                SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(SpaceItemDecoration.TypeSpace.BOTTOM, (int) CommonUtils.convertDpToPixel(10F, requireActivity()));
                bindingOceanMob.recycleViewAnnounce.addItemDecoration(spaceItemDecoration);
                bindingOceanMob.recycleViewAnnounce.setAdapter(announceAdapter);
            } else {
                // On TV the spacing is passed as raw pixels, with no dp conversion.
                bindingOcean.verticalGridViewAnnounce.setVerticalSpacing(10);
                bindingOcean.verticalGridViewAnnounce.setAdapter(announceAdapter);
            }
        }

        // Both requests run on every view creation, whatever the theme; results come back through
        // the two callbacks below.
        devicePresenter.fetchNotifications();
        devicePresenter.fetchAnnouncements();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hands the fragment back to the presenter each time it resumes.
        devicePresenter.onResume(this);
    }

    @Override
    public void onNotificationsLoaded(List<NotifyDataEntity> notifyDataEntityList) {
        super.onNotificationsLoaded(notifyDataEntityList);
        // Results can arrive after the fragment is detached, and isAdded guards the
        // requireActivity calls that would otherwise throw.
        if (isAdded()) {
            if (!notifyDataEntityList.isEmpty()) {
                for (NotifyDataEntity notify : notifyDataEntityList) {
                    // Each unread notification gets its own dialog under the same tag, so three
                    // unread items stack three dialogs; read ones are skipped.
                    if (!notify.read) {
                        NotifyAnnounceDialogFragment fragment = NotifyAnnounceDialogFragment.getInstance(isMob, notify);
                        fragment.show(requireActivity().getSupportFragmentManager(), NotifyAnnounceDialogFragment.TAG);
                    }
                }
            }
        }
    }

    @Override
    public void onAnnouncementsLoaded(List<AnnounceDataEntity> announceDataEntityList) {
        super.onAnnouncementsLoaded(announceDataEntityList);
        if (isAdded()) {
            // The full list is stored on the host even when empty, so the refresh callback sees
            // the latest result.
            if (requireActivity() instanceof TvHomeActivity) {
                ((TvHomeActivity) requireActivity()).setAnnounceDataEntityList(announceDataEntityList);
            } else {
                ((HomeActivity) requireActivity()).setAnnounceDataEntityList(announceDataEntityList);
            }
            // An empty result leaves the rows already shown in place rather than clearing them.
            if (!announceDataEntityList.isEmpty()) {
                announceAdapter.setDataList(announceDataEntityList);
            }
        }
    }
}
