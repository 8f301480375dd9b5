/*
 * Shows one notification or one announcement in a dialog and lets the user mark it read. A factory
 * method stores the entity and a device flag in the arguments, and onCreate reads them back and
 * builds the presenter. onViewCreated fills the view and wires the buttons, but only for the
 * ocean-blue theme. Pressing Read sends the entity id to the presenter. When onNotificationRead or
 * onAnnouncementRead runs, it flags the matching entry in the host activity's cached list, tells
 * the refresh listener and closes the dialog.
 */
package com.welnerex.tvapk.television.ui.dialog;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.welnerex.data.entity.response.announce.AnnounceDataEntity;
import com.welnerex.data.entity.response.notifications.NotifyDataEntity;
import com.welnerex.data.mvp.device.DevicePresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.FragmentDialogNotifyAnnounceOceanBinding;
import com.welnerex.tvapk.mobile.ui.home.HomeActivity;
import com.welnerex.tvapk.television.ui.base.BaseDialog;
import com.welnerex.tvapk.television.ui.home.TvHomeActivity;

import java.util.List;

public class NotifyAnnounceDialogFragment extends BaseDialog {

    public static final String TAG = NotifyAnnounceDialogFragment.class.getSimpleName();
    private FragmentDialogNotifyAnnounceOceanBinding bindingOcean;
    /**
     * Each factory writes only one of these two keys, so the other entity reads back null in
     * onCreate.
     */
    private static final String NOTIFY = "key_notification";
    private static final String ANNOUNCE = "key_announcement";
    private NotifyDataEntity notifyDataEntity;
    private AnnounceDataEntity announceDataEntity;
    private boolean isMob;
    private static final String KEY_MOB = "key_tv";
    /**
     * Optional: when null, a read still updates the cached list and closes the dialog, but nothing
     * else is told.
     */
    private OnRefreshListener onRefreshListener;

    public static NotifyAnnounceDialogFragment getInstance(boolean isMob, NotifyDataEntity notifyDataEntity) {
        NotifyAnnounceDialogFragment notifyAnnounceDialogFragment = new NotifyAnnounceDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_MOB, isMob);
        bundle.putParcelable(NOTIFY, notifyDataEntity);
        notifyAnnounceDialogFragment.setArguments(bundle);
        return notifyAnnounceDialogFragment;
    }

    /**
     * The listener is not kept in the arguments, so a dialog the system rebuilds has none until
     * this is called again.
     */
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public static NotifyAnnounceDialogFragment getInstance(boolean isMob, AnnounceDataEntity announceDataEntity) {
        NotifyAnnounceDialogFragment notifyAnnounceDialogFragment = new NotifyAnnounceDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_MOB, isMob);
        bundle.putParcelable(ANNOUNCE, announceDataEntity);
        notifyAnnounceDialogFragment.setArguments(bundle);
        return notifyAnnounceDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built on every onCreate with the base dialog's token; onResume and the Read button both
        // use it.
        devicePresenter = new DevicePresenter(this, getToken());
        if (getArguments() != null) {
            // API 33 adds the typed getParcelable overload; older releases fall back to the
            // untyped form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                notifyDataEntity = getArguments().getParcelable(NOTIFY, NotifyDataEntity.class);
                announceDataEntity = getArguments().getParcelable(ANNOUNCE, AnnounceDataEntity.class);
            } else {
                notifyDataEntity = getArguments().getParcelable(NOTIFY);
                announceDataEntity = getArguments().getParcelable(ANNOUNCE);
            }
            isMob = getArguments().getBoolean(KEY_MOB);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The same layout is inflated and its root returned for every theme code; onViewCreated
        // decides whether it gets content.
        bindingOcean = FragmentDialogNotifyAnnounceOceanBinding.inflate(inflater);
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            return bindingOcean.getRoot();
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            return bindingOcean.getRoot();
        } else {
            return bindingOcean.getRoot();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Back handling is overridden so that a back press simply dismisses the dialog.
        return new Dialog(requireActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismiss();
            }
        };
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the ocean-blue theme fills the view and attaches listeners; other theme codes leave
        // the inflated layout untouched.
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            bindingOcean.buttonBack.setOnClickListener(view1 -> dismiss());
            bindingOcean.buttonClose.setOnClickListener(v -> dismiss());
            // At most one of the two entities is non-null, because each factory stores only one.
            if (notifyDataEntity != null) {
                setNotifyData(notifyDataEntity);
            }
            if (announceDataEntity != null) {
                setAnnounceData(announceDataEntity);
            }
            // The dialog stays open after this tap; it is closed by the matching read callback.
            bindingOcean.buttonRead.setOnClickListener(v -> {
                if (notifyDataEntity != null) {
                    devicePresenter.readNotification(notifyDataEntity.id);
                }
                if (announceDataEntity != null) {
                    devicePresenter.readAnnouncements(announceDataEntity.id);
                }
            });
            // On TV (isMob false) the buttons stay focusable in touch mode, so the D-pad can reach
            // them.
            bindingOcean.buttonBack.setFocusableInTouchMode(!isMob);
            bindingOcean.buttonClose.setFocusableInTouchMode(!isMob);
            bindingOcean.buttonRead.setFocusableInTouchMode(!isMob);
        } else {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hands this dialog to the presenter again on each resume.
        devicePresenter.onResume(this);
    }

    @Override
    public void onNotificationRead() {
        super.onNotificationRead();
        // Skips the work if the callback arrives after the dialog is detached, when
        // requireActivity would throw.
        if (isAdded()) {
            List<NotifyDataEntity> notifyDataEntityList;
            // Any host that is not TvHomeActivity is cast to HomeActivity; both provide the cached
            // notification list.
            if (requireActivity() instanceof TvHomeActivity) {
                notifyDataEntityList = ((TvHomeActivity) requireActivity()).getNotifyDataEntityList();
            } else {
                notifyDataEntityList = ((HomeActivity) requireActivity()).getNotifyDataEntityList();
            }
            // Entries are changed in place, so the activity's own list reflects the read state
            // before onRefresh runs; every entry whose id equals the shown one is flagged.
            for (NotifyDataEntity notify : notifyDataEntityList) {
                if (notify.id == notifyDataEntity.id) {
                    notify.read = true;
                }
            }
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
            dismiss();
        }
    }

    @Override
    public void onAnnouncementRead() {
        super.onAnnouncementRead();
        if (isAdded()) {
            List<AnnounceDataEntity> announceDataEntityList;
            if (requireActivity() instanceof TvHomeActivity) {
                announceDataEntityList = ((TvHomeActivity) requireActivity()).getAnnounceDataEntityList();
            } else {
                announceDataEntityList = ((HomeActivity) requireActivity()).getAnnounceDataEntityList();
            }
            // Same in-place update as for notifications, applied to the activity's cached
            // announcement list.
            for (AnnounceDataEntity announce : announceDataEntityList) {
                if (announce.id == announceDataEntity.id) {
                    announce.read = true;
                }
            }
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
            dismiss();
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * Sets the type label and title, renders the message as HTML, then colours the priority
     * divider from the type string. DANGER gets the error colour, WARNING the warning colour, INFO
     * white, and any other value the ocean primary colour.
     */
    private void setNotifyData(NotifyDataEntity notifyDataEntity) {
        bindingOcean.textType.setText(R.string.notification_type_notification);
        bindingOcean.textTitle.setText(notifyDataEntity.title);
        bindingOcean.textDesc.setText(Html.fromHtml(notifyDataEntity.message));
        if (notifyDataEntity.type.equals(NotifyDataEntity.Type.DANGER.toString())) {
            bindingOcean.viewDividerPriority.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.error_text_color));
        } else if (notifyDataEntity.type.equals(NotifyDataEntity.Type.WARNING.toString())) {
            bindingOcean.viewDividerPriority.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.priority_warning_color));
        } else if (notifyDataEntity.type.equals(NotifyDataEntity.Type.INFO.toString())) {
            bindingOcean.viewDividerPriority.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));
        } else {
            bindingOcean.viewDividerPriority.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.ocean_primary));
        }
    }

    private void setAnnounceData(AnnounceDataEntity announceDataEntity) {
        bindingOcean.textType.setText(R.string.notification_type_announcement);
        bindingOcean.textTitle.setText(announceDataEntity.title);
        bindingOcean.textDesc.setText(Html.fromHtml(announceDataEntity.message));
        // An announcement that is already read shows Close in place of Read, so it is not offered
        // for marking again.
        if (announceDataEntity.read) {
            bindingOcean.buttonRead.setVisibility(View.GONE);
            bindingOcean.buttonClose.setVisibility(View.VISIBLE);
        }
    }

}
