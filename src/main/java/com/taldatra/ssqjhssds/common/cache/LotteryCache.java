/*
 * Holds in-memory lottery data shared through a lazily created singleton: a banner list and, for
 * each lottery category, a string prefix and a list of forecast types. load builds the category
 * data and must run first, since getCats returns null and getPrefix and getTypes throw
 * NullPointerException before it. Each category's type list holds its forecast types followed by a
 * final "more" entry with code "0". Banners start empty and are replaced only by a non-empty list.
 */
package com.taldatra.ssqjhssds.common.cache;

import com.taldatra.ssqjhssds.enums.Cat;
import com.taldatra.ssqjhssds.enums.ForecastType;
import com.taldatra.ssqjhssds.model.Banner;
import com.taldatra.ssqjhssds.model.Type;
import com.taldatra.ssqjhssds.view.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LotteryCache {

    private List<Banner> banners = new ArrayList<>();

    /**
     * A null or empty list leaves the current banners in place; otherwise the contents are copied
     * into the same list object, so lists already returned by getBanners see the new items.
     */
    public void setBanners(List<Banner> banners) {
        if (ListUtils.isNotEmpty(banners)) {
            this.banners.clear();
            this.banners.addAll(banners);
        }
    }

    /**
     * Returns the internal list itself, so changes by callers change the cache.
     */
    public List<Banner> getBanners() {
        return banners;
    }

    /**
     * Keyed by category value; for example, the SSQ value maps to "ssq_".
     */
    Map<String, String> prefixes;

    /**
     * Reused as a working list during load; after load it refers to the QXC list.
     */
    List<Type> forecastTypes;
    Map<String, List<Type>> typesByCat;

    /**
     * Filled by load in the order SSQ, DLT, FC3D, PLS, PLW, QLC, QXC.
     */
    List<String> cats;

    public List<String> getCats() {
        return cats;
    }

    /**
     * Returns null for a category not set up in load.
     */
    public String getPrefix(String cat) {
        return prefixes.get(cat);
    }

    /**
     * Returns the stored list itself, not a copy, or null for an unknown category.
     */
    public List<Type> getTypes(String cat) {
        return typesByCat.get(cat);
    }

    /**
     * Each call builds new maps and lists and replaces the old ones, so lists that callers already
     * hold keep their old contents.
     */
    public void load() {
        cats = new ArrayList<>();
        typesByCat = new HashMap<>();
        prefixes = new HashMap<>();
        prefixes.put(Cat.SSQ.getValue(), "ssq_");
        prefixes.put(Cat.DLT.getValue(), "dlt_");
        prefixes.put(Cat.FC3D.getValue(), "fc3d_");
        prefixes.put(Cat.PLS.getValue(), "pls_");
        prefixes.put(Cat.PLW.getValue(), "plw_");
        prefixes.put(Cat.QLC.getValue(), "qlc_");
        prefixes.put(Cat.QXC.getValue(), "qxc_");

        cats.add(Cat.SSQ.getValue());
        cats.add(Cat.DLT.getValue());
        cats.add(Cat.FC3D.getValue());
        cats.add(Cat.PLS.getValue());
        cats.add(Cat.PLW.getValue());
        cats.add(Cat.QLC.getValue());
        cats.add(Cat.QXC.getValue());

        forecastTypes = new ArrayList<>();
        for (ForecastType forecastType : ForecastType.forecastsSsq) {
            Type type = new Type();
            type.code = forecastType.getValue();
            // The display name is looked up from both the category and the code, so the same code
            // can have a different name in another category.
            type.name = ForecastType.value2Name(Cat.SSQ.getValue(), type.code);
            forecastTypes.add(type);
        }
        // The "更多" ("more") entry with code "0" always goes last; for example, if forecastsSsq has
        // 3 entries, the SSQ list has 4.
        Type forecastTypeForMore = new Type();
        forecastTypeForMore.code = "0";
        forecastTypeForMore.name = "更多";
        forecastTypes.add(forecastTypeForMore);
        typesByCat.put(Cat.SSQ.getValue(), forecastTypes);


        // The same steps repeat for each remaining category, each with its own forecast array and
        // category value.
        forecastTypes = new ArrayList<>();
        for (ForecastType forecastType : ForecastType.forecastsDlt) {
            Type type = new Type();
            type.code = forecastType.getValue();
            type.name = ForecastType.value2Name(Cat.DLT.getValue(), type.code);
            forecastTypes.add(type);
        }
        forecastTypeForMore = new Type();
        forecastTypeForMore.code = "0";
        forecastTypeForMore.name = "更多";
        forecastTypes.add(forecastTypeForMore);
        typesByCat.put(Cat.DLT.getValue(), forecastTypes);

        forecastTypes = new ArrayList<>();
        for (ForecastType forecastType : ForecastType.forecastsFc3d) {
            Type type = new Type();
            type.code = forecastType.getValue();
            type.name = ForecastType.value2Name(Cat.FC3D.getValue(), type.code);
            forecastTypes.add(type);
        }
        forecastTypeForMore = new Type();
        forecastTypeForMore.code = "0";
        forecastTypeForMore.name = "更多";
        forecastTypes.add(forecastTypeForMore);
        typesByCat.put(Cat.FC3D.getValue(), forecastTypes);

        forecastTypes = new ArrayList<>();
        for (ForecastType forecastType : ForecastType.forecastsPls) {
            Type type = new Type();
            type.code = forecastType.getValue();
            type.name = ForecastType.value2Name(Cat.PLS.getValue(), type.code);
            forecastTypes.add(type);
        }
        forecastTypeForMore = new Type();
        forecastTypeForMore.code = "0";
        forecastTypeForMore.name = "更多";
        forecastTypes.add(forecastTypeForMore);
        typesByCat.put(Cat.PLS.getValue(), forecastTypes);

        forecastTypes = new ArrayList<>();
        for (ForecastType forecastType : ForecastType.forecastsPlw) {
            Type type = new Type();
            type.code = forecastType.getValue();
            type.name = ForecastType.value2Name(Cat.PLW.getValue(), type.code);
            forecastTypes.add(type);
        }
        forecastTypeForMore = new Type();
        forecastTypeForMore.code = "0";
        forecastTypeForMore.name = "更多";
        forecastTypes.add(forecastTypeForMore);
        typesByCat.put(Cat.PLW.getValue(), forecastTypes);

        forecastTypes = new ArrayList<>();
        for (ForecastType forecastType : ForecastType.forecastsQlc) {
            Type type = new Type();
            type.code = forecastType.getValue();
            type.name = ForecastType.value2Name(Cat.QLC.getValue(), type.code);
            forecastTypes.add(type);
        }
        forecastTypeForMore = new Type();
        forecastTypeForMore.code = "0";
        forecastTypeForMore.name = "更多";
        forecastTypes.add(forecastTypeForMore);
        typesByCat.put(Cat.QLC.getValue(), forecastTypes);

        forecastTypes = new ArrayList<>();
        for (ForecastType forecastType : ForecastType.forecastsQxc) {
            Type type = new Type();
            type.code = forecastType.getValue();
            type.name = ForecastType.value2Name(Cat.QXC.getValue(), type.code);
            forecastTypes.add(type);
        }
        forecastTypeForMore = new Type();
        forecastTypeForMore.code = "0";
        forecastTypeForMore.name = "更多";
        forecastTypes.add(forecastTypeForMore);
        typesByCat.put(Cat.QXC.getValue(), forecastTypes);
    }


    /**
     * Created on the first getInstance call, which does not call load; callers must call load
     * themselves.
     */
    static LotteryCache instance;


    public static LotteryCache getInstance() {
        if (instance == null) {
            instance = new LotteryCache();
        }

        return instance;
    }
}
