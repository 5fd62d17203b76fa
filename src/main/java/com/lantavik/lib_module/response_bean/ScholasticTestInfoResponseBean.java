/*
 * Holds test list data as a tree: a root DataBean with a childList of ChildListBeanX chapters,
 * each holding a paperList of PaperListBean papers. The two nested types carry @TreeDataType
 * annotations for the treerecyclerview library, naming ChapterWithProgressItemParent as the item
 * class for chapters and LessonWithProgressItem for papers. Every level keeps its own progress
 * int, and nothing here sums or derives one level's progress from the level below.
 */
package com.lantavik.lib_module.response_bean;

import com.baozi.treerecyclerview.annotation.TreeDataType;

import com.lantavik.lib_module.bean.ChapterWithProgressItemParent;
import com.lantavik.lib_module.bean.LessonWithProgressItem;

import java.util.List;

/**
 * 阶段测试列表信息
 */
public class ScholasticTestInfoResponseBean {

    public DataBean data;
    public String message;
    public String status;

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class DataBean {

        public int id;
        public String name;
        /**
         * id and parentId are plain ints. Nothing here checks that a child's parentId matches its
         * parent's id, even though children are already nested in childList.
         */
        public int parentId;
        public int progress;
        /**
         * Declared as List<?>, unlike the typed paperList inside ChildListBeanX, so code reading
         * it gets elements of unknown type and has to cast them.
         */
        public List<?> paperList;
        public List<ChildListBeanX> childList;

        public List<ChildListBeanX> getChildList() {
            return childList;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<?> getPaperList() {
            return paperList;
        }

        public int getParentId() {
            return parentId;
        }

        public int getProgress() {
            return progress;
        }

        public void setChildList(List<ChildListBeanX> childList) {
            this.childList = childList;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPaperList(List<?> paperList) {
            this.paperList = paperList;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        /**
         * The annotation names ChapterWithProgressItemParent as the tree item for each chapter. A
         * chapter has the same id, name, parentId and progress shape as the root, but its paper
         * list is typed.
         */
        @TreeDataType(iClass = ChapterWithProgressItemParent.class)
        public static class ChildListBeanX {

            public int id;
            public String name;
            public int parentId;
            public int progress;
            public List<PaperListBean> paperList;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<PaperListBean> getPaperList() {
                return paperList;
            }

            public int getParentId() {
                return parentId;
            }

            public int getProgress() {
                return progress;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPaperList(List<PaperListBean> paperList) {
                this.paperList = paperList;
            }

            public void setParentId(int parentId) {
                this.parentId = parentId;
            }

            public void setProgress(int progress) {
                this.progress = progress;
            }


            /**
             * The annotation names LessonWithProgressItem as the tree item for each paper. Papers
             * are the leaves and hold no child list.
             */
            @TreeDataType(iClass = LessonWithProgressItem.class)
            public static class PaperListBean {

                /**
                 * Starts at -1, so a paper whose answerId was never set reads as -1 rather than 0;
                 * setAnswerId replaces it.
                 */
                public int answerId = -1;
                /**
                 * Each paper keeps its own progress, separate from its chapter's progress field.
                 */
                public int progress;
                public int paperId;
                public String paperName;

                public int getAnswerId() {
                    return answerId;
                }

                public int getPaperId() {
                    return paperId;
                }

                public String getPaperName() {
                    return paperName;
                }

                public int getProgress() {
                    return progress;
                }

                public void setAnswerId(int answerId) {
                    this.answerId = answerId;
                }

                public void setPaperId(int paperId) {
                    this.paperId = paperId;
                }

                public void setPaperName(String paperName) {
                    this.paperName = paperName;
                }

                public void setProgress(int progress) {
                    this.progress = progress;
                }
            }
        }
    }
}
