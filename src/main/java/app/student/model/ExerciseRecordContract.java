package app.student.model;

import app.network.Presenter;

public interface ExerciseRecordContract extends Presenter {

    /**
     * Loads one page of orders.
     */
    void loadOrders(int pageNo, int pageSize);

}
