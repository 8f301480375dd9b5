/*
 * Base MVP contracts: models can be disposed, views show progress and errors, and presenters are
 * disposed and receive their view again through onResume.
 */
package com.welnerex.data.mvp.base;

import com.welnerex.data.entity.Request;
import com.welnerex.data.utils.IErrorBundle;

public interface Mvp {

    interface Model {
        void dispose();
    }

    interface View {
        void showProgress();

        void hideProgress();

        void showError(IErrorBundle errorBundle, Request request);
    }

    interface Presenter<T> {
        void dispose();

        void onResume(T view);
    }
}
