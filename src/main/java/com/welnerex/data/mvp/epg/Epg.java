/*
 * Defines the contracts for EPG data in a model-view-presenter split. A presenter takes numeric
 * ids and KeepAliveUnits and hands them to a model as strings. The model answers through
 * OnEpgListener, and the presenter relays the results to a view. The view never talks to the model
 * directly.
 */
package com.welnerex.data.mvp.epg;

import com.welnerex.data.entity.response.epg.EpgDataEntity;
import com.welnerex.data.mvp.base.BaseResponse;
import com.welnerex.data.mvp.base.Mvp;

import java.util.List;
import java.util.Map;

public interface Epg {
    interface Model extends Mvp.Model{
        void getEpgShortByCategory(OnEpgListener listener, String categoryId, long KeepAliveUnits);

        void getEpgShortByFavourites(OnEpgListener listener, String streamIds, long KeepAliveUnits);

        void getEpgByChannel(OnEpgListener listener,boolean shortEpg, String streamId, String epgName, long KeepAliveUnits);

        /**
         * Results of both the category request and the favourites request arrive through
         * onEpgShortByCategory. Failures arrive through the inherited onError.
         */
        interface OnEpgListener extends BaseResponse{

            void onEpgByChannel(List<EpgDataEntity> epgListResponse);
            void onEpgShortByCategory(Map<String, List<EpgDataEntity>> epgResponse);
        }
    }

    interface View extends Mvp.View{
        void onEpgShortByCategory(Map<String, List<EpgDataEntity>> epgResponse);
        void onEpgByChannel(List<EpgDataEntity> epgListResponse);

    }

    interface Presenter extends Mvp.Presenter<Epg.View>{
        void fetchEpgShortByCategory(long categoryId, long KeepAliveUnits);

        void fetchEpgShortByFavourites(String streamsIds, long KeepAliveUnits);

        void fetchEpgByChannel(boolean shortEpg, long streamId,String epgName, long KeepAliveUnits);

    }


}
