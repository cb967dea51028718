/*
 * Declares the operations on reviews over BasicModel. The caller can refresh the list, submit a
 * new review with its full set of fields, or act on one review by id to delete, approve, reject or
 * withdraw it.
 */
package com.velderen.mvp.model;

import com.edu.viewlibrary.basic.mvp.model.BasicModel;

public interface CloudReviewModel extends BasicModel {
    void refreshReviews();

    void deleteReview(int reviewId);

    void submitReview(String title, String content, String voicePath, String coverPath, int courseId, int classId,
                      int studentId, int teacherId, int likeCount, int status,
                      String authorName, String publishDate, boolean isExcellent);

    void approveReview(int reviewId);

    void rejectReview(int reviewId);

    void withdrawReview(int reviewId);
}
