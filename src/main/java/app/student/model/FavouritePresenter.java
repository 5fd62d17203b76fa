package app.student.model;

import app.network.Presenter;

/**
 * Contract for paged loading of favourite papers by course id.
 */
public interface FavouritePresenter extends Presenter {
    void loadFavouritePapers(String courseId, int pageNo, int pageSize);
}
