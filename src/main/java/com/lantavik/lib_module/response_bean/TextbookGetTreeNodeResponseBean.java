/*
 * Maps a response whose data is a named root holding a fixed three-level tree: ChildListBeanXX
 * nodes hold ChildListBeanX nodes, which hold ChildListBean leaves. Each level has its own class,
 * so a node can only sit at the depth its class allows, and only the leaves carry pathId instead
 * of a childList. Every class pairs public fields with getters and setters over those same fields,
 * and the list getters return the stored list itself, not a copy, so changes made through them
 * show in the bean.
 */
package com.lantavik.lib_module.response_bean;

import java.util.List;

/**
 * Response envelope holding a textbook's tree: chapters, sections, then lessons.
 */
public class TextbookGetTreeNodeResponseBean {

    /**
     * Payload of the response; status and message sit beside it at the top level.
     */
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

        public String name;
        /**
         * Top level of the tree; each element is a ChildListBeanXX.
         */
        public List<ChildListBeanXX> childList;

        public String getName() {
            return name;
        }

        public List<ChildListBeanXX> getChildList() {
            return childList;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setChildList(List<ChildListBeanXX> childList) {
            this.childList = childList;
        }

        /**
         * The tree-recyclerview annotation ties this top-level node type to the ChapterItemParent
         * item class; the two lower levels carry no such annotation.
         */
        @com.baozi.treerecyclerview.annotation.TreeDataType(iClass = com.lantavik.lib_module.bean.ChapterItemParent.class)
        public static class ChildListBeanXX {

            public String name;
            /**
             * count and viewCount are plain ints, so a node built without them holds 0 rather than
             * null.
             */
            public int count;
            public int viewCount;
            /**
             * Second level of the tree; each element is a ChildListBeanX.
             */
            public List<ChildListBeanX> childList;

            public String getName() {
                return name;
            }

            public int getCount() {
                return count;
            }

            public int getViewCount() {
                return viewCount;
            }

            public List<ChildListBeanX> getChildList() {
                return childList;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setViewCount(int viewCount) {
                this.viewCount = viewCount;
            }

            public void setChildList(List<ChildListBeanX> childList) {
                this.childList = childList;
            }

            /**
             * Middle level, shaped like its parent except that its children are ChildListBean
             * leaves.
             */
            public static class ChildListBeanX {

                public String name;
                public int count;
                public int viewCount;
                public List<ChildListBean> childList;

                public String getName() {
                    return name;
                }

                public int getCount() {
                    return count;
                }

                public int getViewCount() {
                    return viewCount;
                }

                public List<ChildListBean> getChildList() {
                    return childList;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setCount(int count) {
                    this.count = count;
                }

                public void setViewCount(int viewCount) {
                    this.viewCount = viewCount;
                }

                public void setChildList(List<ChildListBean> childList) {
                    this.childList = childList;
                }

                /**
                 * Leaf level: the same name, count and viewCount as the upper levels, with pathId
                 * in place of a child list.
                 */
                public static class ChildListBean {

                    public String name;
                    public int count;
                    public int viewCount;
                    public String pathId;

                    public String getName() {
                        return name;
                    }

                    public int getCount() {
                        return count;
                    }

                    public int getViewCount() {
                        return viewCount;
                    }

                    public String getPathId() {
                        return pathId;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public void setCount(int count) {
                        this.count = count;
                    }

                    public void setViewCount(int viewCount) {
                        this.viewCount = viewCount;
                    }

                    public void setPathId(String pathId) {
                        this.pathId = pathId;
                    }
                }
            }
        }
    }
}
