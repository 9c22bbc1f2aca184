/*
 * Fetches the course type dictionary over HTTP and, on a 200 response with a non-empty list,
 * replaces all stored CourseTypeEntity rows with it. The async delete-all runs first, and the
 * async save-all starts only from its callback, so a delete cannot wipe rows that were just saved.
 * After the save reports back, Constants.useCourseTypeCache is set to true.
 */
package com.obreno.android.service;

import com.obreno.android.bean.BaseBean;
import com.obreno.android.common.Constants;
import com.obreno.android.common.db.CourseTypeEntity;
import com.obreno.android.common.net.DisposeDataListener;
import com.obreno.android.common.net.HttpRequestModel;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.callback.SaveCallback;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

public class CourseTypeService implements IService {

    @Override
    public void start() {
        HttpRequestModel.getDictCourseTypeForAndroid(new DisposeDataListener() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (baseBean.getCode() == 200) {
                    if (baseBean.getData() != null) {
                        // The cast checks only that data is a List; element types are not verified
                        // until the entities are used.
                        List< CourseTypeEntity > courseTypeEntities = (List< CourseTypeEntity >) baseBean.getData();
                        // A missing or empty list skips the delete, so existing rows stay as they
                        // were.
                        if (courseTypeEntities != null && !courseTypeEntities.isEmpty()) {
                            LitePal.deleteAllAsync(CourseTypeEntity.class).listen(new UpdateOrDeleteCallback() {
                                @Override
                                public void onFinish(int rowsAffected) {
                                    LitePal.saveAllAsync(courseTypeEntities).listen(new SaveCallback() {
                                        @Override
                                        public void onFinish(boolean success) {
                                            Constants.useCourseTypeCache = true;
                                        }
                                    });
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        });
    }
}
