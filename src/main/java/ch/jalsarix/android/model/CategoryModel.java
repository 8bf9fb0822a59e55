/*
 * Holds a product category tree parsed by Gson from nested "children" arrays. Callers run the
 * static checkNull over a freshly parsed list to replace null names, product ids and child lists
 * with empty values. After that, the getters for those fields return non-null values on the levels
 * that were normalized. isDescriptionVisible consults an ignored-id list read through
 * SharedPrefsHelper each time it is called.
 */
package ch.jalsarix.android.model;

import ch.jalsarix.android.helper.SharedPrefsHelper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryModel implements Serializable {

    @SerializedName("category_id")
    @Expose
    private int id;

    @SerializedName("is_default")
    @Expose
    private boolean isDefault;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("children")
    @Expose
    private ArrayList<CategoryModel> subCategoryList;

    @SerializedName("is_special")
    @Expose
    private boolean specialCategory;

    @SerializedName("product_id")
    @Expose
    private String specialProductId;

    /**
     * Fills nulls on this category only and leaves its children to the caller.
     */
    public void checkNull() {
        if (name == null) {
            name = "";
        }
        if (specialProductId == null) {
            specialProductId = "";
        }
        if (subCategoryList == null) {
            subCategoryList = new ArrayList<>();
        }
    }

    /**
     * Normalizes the given categories and their direct children, two levels in all, so
     * grandchildren keep any null fields. A null list throws NullPointerException.
     */
    public static void checkNull(ArrayList<CategoryModel> categoryList) {
        for (CategoryModel category : categoryList) {
            category.checkNull();
            if (category.getSubCategoryList() != null && category.getSubCategoryList().size() > 0) {
                for (CategoryModel subCategory : category.subCategoryList) {
                    subCategory.checkNull();
                }
            }
        }
    }

    /**
     * Reports the description as visible unless this id appears in the ignored-category list. For
     * example, with id 12 and an ignored list that holds 12, it returns false.
     */
    public boolean isDescriptionVisible() {
        return !SharedPrefsHelper.readIgnoredCategoryIdList().contains(id);
    }

    public String getCategoryIdString() {
        return String.valueOf(id);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<CategoryModel> getSubCategoryList() {
        return subCategoryList;
    }

    public void setSubCategoryList(ArrayList<CategoryModel> subCategoryList) {
        this.subCategoryList = subCategoryList;
    }

    public boolean isSpecialCategory() {
        return specialCategory;
    }

    public void setSpecialCategory(boolean specialCategory) {
        this.specialCategory = specialCategory;
    }

    /**
     * Unlike getName, this fills a null product id even when checkNull was never run.
     */
    public String getSpecialProductId() {
        if (specialProductId == null) {
            specialProductId = "";
        }
        return specialProductId;
    }

    public void setSpecialProductId(String specialProductId) {
        this.specialProductId = specialProductId;
    }

    public boolean isDefault() {
        return isDefault;
    }

}
