/*
 * Holds one parsed country entry as three nested levels, country to states to cities, each
 * exposing only getters. Nothing is filled lazily, so a level missing from the data comes back as
 * null from its getter, unlike ResultBean.getDataList().
 */
package com.dorrivik.bbschat.bean;

import java.util.List;

/**
 * One entry of assets/world.json: a country with its states and their cities.
 */
public class CityBean {

    private CountryRegionBean countryRegion;

    public CountryRegionBean getCountryRegion() {
        return countryRegion;
    }

    public static class CountryRegionBean {

        private String name;
        /**
         * May be null, so code that walks states and then getCitys() needs a null check at each
         * list.
         */
        private List<StatesBean> states;

        public String getName() {
            return name;
        }

        public List<StatesBean> getStates() {
            return states;
        }

        public static class StatesBean {

            private String name;
            private List<CitysBean> citys;

            public String getName() {
                return name;
            }

            public List<CitysBean> getCitys() {
                return citys;
            }

            public static class CitysBean {

                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
