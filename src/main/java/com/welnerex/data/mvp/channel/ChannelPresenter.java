/*
 * Turns view requests into ChannelModel calls, with itself as the listener for categories,
 * channels and favourites, and forwards each result or error to the current view. Progress is
 * shown before most requests and hidden after the result reaches the view. The view sits in a
 * mutable field: onResume rebinds it, and dispose clears it after cancelling requests. Every
 * callback checks the view for null, so results arriving with no view attached are dropped.
 */
package com.welnerex.data.mvp.channel;

import com.welnerex.data.entity.Request;
import com.welnerex.data.entity.response.category.CategoryDataEntity;
import com.welnerex.data.entity.response.channel.ChannelResponse;
import com.welnerex.data.utils.IErrorBundle;

import java.util.List;

public class ChannelPresenter implements Channel.Presenter,
        Channel.Model.OnContentListener, Channel.Model.OnCategoryListener, Channel.Model.OnChannelListener {

    /**
     * Not final, because onResume replaces it and dispose sets it to null.
     */
    private Channel.View view;
    private final Channel.Model channelModel;

    public ChannelPresenter(Channel.View view, long profileId, String token) {
        this.view = view;
        // The model receives the profile id as a decimal string and keeps it, with the token, for
        // every request.
        this.channelModel = new ChannelModel(String.valueOf(profileId), token);
    }

    @Override
    public void onResume(Channel.View view) {
        this.view = view;
    }

    @Override
    public void fetchCategoryByType(String type, long keepAliveUnits) {
        if (view != null) view.showProgress();
        // On a cache hit the model calls back before this method returns, so showProgress and
        // hideProgress both happen within this one call.
        channelModel.getCategoryByType(this, type, keepAliveUnits);
    }

    @Override
    public void fetchLiveChannelContent(String baseUrl, long categoryId, String sortField, String sortOrder, long keepAliveUnits, boolean update) {
        if (view != null) view.showProgress();
        channelModel.getLiveChannelContent(this, baseUrl, categoryId, sortField, sortOrder, keepAliveUnits, update);
    }

    @Override
    public void fetchRadioChannelContent(String baseUrl, long categoryId, String sortField, String sortOrder, long keepAliveUnits, boolean update) {
        if (view != null) view.showProgress();
        channelModel.getRadioChannelContent(this, baseUrl, categoryId, sortField, sortOrder, keepAliveUnits, update);
    }

    @Override
    public void toggleFavourite(boolean isSeries, long streamId) {
        if (view != null) view.showProgress();
        if (isSeries) {
            channelModel.toggleFavouriteSeries(this, String.valueOf(streamId));
        } else {
            channelModel.toggleFavouriteStream(this, String.valueOf(streamId));
        }
    }

    @Override
    public void searchChannel(String type, String baseUrl, String categoryId, String search, boolean update) {
        if (view != null) view.showProgress();
        channelModel.searchChannel(this, type, baseUrl, categoryId, search, update);
    }

    @Override
    public void setOrderFavoriteChannel(List<Long> channelOrderList) {
        // No progress is shown for reordering, and onChannelOrderFavoriteUpdate hides none.
        channelModel.orderFavoriteChannelList(this, channelOrderList);
    }

    @Override
    public void onCategoryByTypeLoaded(List<CategoryDataEntity> categoryByTypeList, String type) {
        if (view != null) {
            view.onCategoryByTypeLoaded(categoryByTypeList, type);
            // The result is delivered before hideProgress is called; the other callbacks keep the
            // same order.
            view.hideProgress();
        }
    }

    @Override
    public void onLiveChannelLoaded(ChannelResponse response, boolean update) {
        if (view != null) {
            view.onLiveChannelLoaded(response, update);
            view.hideProgress();
        }
    }

    @Override
    public void onRadioChannelLoaded(ChannelResponse response, boolean update) {
        if (view != null) {
            view.onRadioChannelLoaded(response, update);
            view.hideProgress();
        }
    }

    @Override
    public void onChannelOrderFavoriteUpdate() {
        if (view != null) view.onChannelOrderFavoriteUpdate();
    }

    @Override
    public void onToggledFavouriteContent(String response) {
        if (view != null) {
            // Stream toggles reach the view through onToggledFavouriteStream, although the model
            // calls them content.
            view.onToggledFavouriteStream(response);
            view.hideProgress();
        }
    }

    @Override
    public void onToggledFavouriteSeries(String response) {
        if (view != null) {
            view.onToggledFavouriteSeries(response);
            view.hideProgress();
        }
    }

    @Override
    public void onError(IErrorBundle errorBundle, Request request) {
        if (view != null) {
            view.showError(errorBundle, request);
            view.hideProgress();
        }
    }

    @Override
    public void dispose() {
        // Requests are cancelled before the view is cleared; any callback still delivered after
        // this finds view null and is ignored.
        channelModel.dispose();
        this.view = null;
    }
}
