/*
 * Models a three-level address tree. cityall lists LoactionCity entries, each of which holds
 * Loaction children, and those in turn hold City children with no further level. Every level
 * implements CityInterface by returning its name from getCityName, so code holding any level can
 * read a display name the same way. Each level keeps code and name as strings, and a children list
 * stays null until set.
 */
package com.selvezo.entity_module.cms.getaddress;

import java.util.ArrayList;

/**
 * <p>描述：省市区地址</p>
 */
public class LocationJsonEntity {
    /**
     * The field is typed as ArrayList rather than List, so the setter needs that concrete type.
     */
    private ArrayList<LoactionCity> cityall;

    public ArrayList<LoactionCity> getCityall() {
        return cityall;
    }

    public void setCityall(ArrayList<LoactionCity> cityall) {
        this.cityall = cityall;
    }

    /**
     * <p>描述：省</p>
     */
    public static class LoactionCity implements CityInterface {
        private String code;
        private String name;
        /**
         * The children are Loaction entries, the middle level of the tree.
         */
        private ArrayList<Loaction> children;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public ArrayList<Loaction> getChildren() {
            return children;
        }

        public void setChildren(ArrayList<Loaction> children) {
            this.children = children;
        }

        /**
         * Returns the same value as getName, so the two always agree; the other two levels follow
         * the same rule.
         */
        @Override
        public String getCityName() {
            return name;
        }
    }

    /**
     * <p>描述：市</p>
     */
    public static class Loaction implements CityInterface {
        private String code;
        private String name;
        /**
         * The children are City entries, the last level, which has no children field of its own.
         */
        private ArrayList<City> children;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public ArrayList<City> getChildren() {
            return children;
        }

        public void setChildren(ArrayList<City> children) {
            this.children = children;
        }

        @Override
        public String getCityName() {
            return name;
        }
    }

    /**
     * <p>描述：区县</p>
     */
    public static class City implements CityInterface {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String getCityName() {
            return name;
        }
    }
}
