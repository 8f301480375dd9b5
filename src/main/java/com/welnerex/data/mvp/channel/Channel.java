/*
 * Contract for the channel screen: the presenter takes requests for categories, live or radio
 * channel lists, search, favourite ordering and favourite toggles, and the model answers through
 * listener callbacks that mirror the view's callbacks. Every model listener extends BaseResponse,
 * so failures arrive through onError together with the Request. The update flag passed to the
 * channel fetches comes back unchanged in the loaded callbacks, and type comes back with category
 * lists.
 */
package com.welnerex.data.mvp.channel;

import com.welnerex.data.entity.response.category.CategoryDataEntity;
import com.welnerex.data.entity.response.channel.ChannelResponse;
import com.welnerex.data.mvp.base.BaseResponse;
import com.welnerex.data.mvp.base.Mvp;

import java.util.List;

public interface Channel {
    interface View extends Mvp.View {

        void onCategoryByTypeLoaded(List<CategoryDataEntity> categoryDataEntityList, String type);

        void onLiveChannelLoaded(ChannelResponse response, boolean update);

        void onRadioChannelLoaded(ChannelResponse response, boolean update);

        void onChannelOrderFavoriteUpdate();

        void onToggledFavouriteStream(String response);

        void onToggledFavouriteSeries(String response);
    }

    interface Model extends Mvp.Model {

        interface OnChannelListener extends BaseResponse {
            void onLiveChannelLoaded(ChannelResponse response, boolean update);

            void onRadioChannelLoaded(ChannelResponse response, boolean update);

            void onChannelOrderFavoriteUpdate();
        }
        interface OnContentListener extends BaseResponse {
            void onToggledFavouriteContent(String response);

            void onToggledFavouriteSeries(String response);
        }

        interface OnCategoryListener extends BaseResponse {
            void onCategoryByTypeLoaded(List<CategoryDataEntity> categoryDataEntityList, String type);
        }

        /**
         * keepAliveUnits is how long a fetched result stays cached; ChannelModel hands it to
         * CacheManager along with the result.
         */
        void getCategoryByType(OnCategoryListener listener, String type, long keepAliveUnits);

        void getLiveChannelContent(OnChannelListener listener, String baseUrl, long categoryId, String sortField, String sortOrder, long keepAliveUnits, boolean update);

        void getRadioChannelContent(OnChannelListener listener, String baseUrl, long categoryId, String sortField, String sortOrder, long keepAliveUnits, boolean update);

        void orderFavoriteChannelList(OnChannelListener listener, List<Long> channelOrderList);

        void toggleFavouriteStream(OnContentListener listener, String streamId);

        void toggleFavouriteSeries(OnContentListener listener, String seriesId);

        /**
         * Unlike the other fetches, categoryId is a string here, and the result arrives through
         * onLiveChannelLoaded or onRadioChannelLoaded depending on type.
         */
        void searchChannel(OnChannelListener listener, String type, String baseUrl, String categoryId, String search, boolean update);
    }

    interface Presenter extends Mvp.Presenter<View> {

        void fetchCategoryByType(String type, long keepAliveUnits);

        void fetchLiveChannelContent(String baseUrl, long categoryId, String sortField, String sortOrder, long keepAliveUnits, boolean update);

        void fetchRadioChannelContent(String baseUrl, long categoryId, String sortField, String sortOrder, long keepAliveUnits, boolean update);

        void setOrderFavoriteChannel(List<Long> channelOrderList);

        /**
         * streamId holds a series id when isSeries is true; ChannelPresenter sends it to the model
         * as a decimal string.
         */
        void toggleFavourite(boolean isSeries, long streamId);

        void searchChannel(String type, String baseUrl, String categoryId, String search, boolean update);

    }
}
