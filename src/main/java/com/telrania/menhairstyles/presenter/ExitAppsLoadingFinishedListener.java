/*
 * Callback interface that hands the finished more-apps list, as an ArrayList, to its listener.
 */
package com.telrania.menhairstyles.presenter;

import com.telrania.menhairstyles.pojo.MoreAppsPOJO;

import java.util.ArrayList;

/**
 * Hears the more-apps list that LoadMoreApps loaded.
 */
public interface ExitAppsLoadingFinishedListener {
    void onLoadingFinished(ArrayList<MoreAppsPOJO> moreAppsPOJOArrayList);
}
