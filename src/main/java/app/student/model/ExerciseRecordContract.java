package app.student.model;

import app.network.Presenter;

public interface ExerciseRecordContract extends Presenter {

    /**
     * Loads exercise records with the given size and count.
     */
    void loadExerciseRecords(int size, int count);

}
