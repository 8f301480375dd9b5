/*
 * Connects an Epg.View to an EpgModel that it creates from the token. Each fetch shows progress
 * and forwards the request to the model with the presenter itself as listener. Each callback hands
 * the result to the view and hides progress. The view may be null at any time, so every view call
 * is guarded. onResume attaches a view, and dispose cancels requests and detaches it.
 */
package com.welnerex.data.mvp.epg;

import com.welnerex.data.entity.Request;
import com.welnerex.data.entity.response.epg.EpgDataEntity;
import com.welnerex.data.utils.IErrorBundle;

import java.util.List;
import java.util.Map;

public class EpgPresenter implements Epg.Presenter, Epg.Model.OnEpgListener {

    private Epg.View view;
    private final Epg.Model epgModel;

    public EpgPresenter(Epg.View view, String token) {
        this.view = view;
        this.epgModel = new EpgModel(token);
    }

    @Override
    public void fetchEpgShortByCategory(long categoryId, long KeepAliveUnits) {
        if (this.view != null)
            this.view.showProgress();

        // Numeric ids become decimal strings, e.g. 42 becomes "42", which is the form the model
        // uses as its cache key.
        this.epgModel.getEpgShortByCategory(this, String.valueOf(categoryId), KeepAliveUnits);
    }

    @Override
    public void fetchEpgShortByFavourites(String streamsIds, long KeepAliveUnits) {
        if (this.view != null)
            this.view.showProgress();

        this.epgModel.getEpgShortByFavourites(this, streamsIds, KeepAliveUnits);
    }

    @Override
    public void fetchEpgByChannel(boolean shortEpg, long streamId,String epgName, long KeepAliveUnits) {
        if (this.view != null)
            this.view.showProgress();

        this.epgModel.getEpgByChannel(this,shortEpg, String.valueOf(streamId), epgName, KeepAliveUnits);
    }


    /**
     * Also receives favourites results. A result that arrives after dispose is dropped because the
     * view is null.
     */
    @Override
    public void onEpgShortByCategory(Map<String, List<EpgDataEntity>> epgResponse) {
        if (this.view != null) {
            this.view.onEpgShortByCategory(epgResponse);
            this.view.hideProgress();
        }
    }

    @Override
    public void onEpgByChannel(List<EpgDataEntity> epgListResponse) {
        if (this.view != null) {
            this.view.onEpgByChannel(epgListResponse);
            this.view.hideProgress();
        }
    }

    @Override
    public void onResume(Epg.View view) {
        this.view = view;
    }

    @Override
    public void onError(IErrorBundle error, Request request) {
        if (this.view != null) {
            this.view.showError(error, request);
            this.view.hideProgress();
        }
    }

    @Override
    public void dispose() {
        this.epgModel.dispose();
        this.view = null;
    }
}
