/*
 * Hosts the store's main screens: one fragment container swapped by a bottom navigation bar and by
 * a sectioned category drawer, plus a floating cart button, a cart-count badge and a cart-total
 * bar. Bottom-bar selections and drawer clicks both end in a fragment replace. Before each
 * replace, currentFragmentName and currentCategoryId are compared, so re-selecting the screen
 * already shown does nothing. onCreate must bind views first, then read the intent flags, then run
 * initViews. The screens for history, cart and profile are gated on
 * SessionHelper.isCustomerLoggedIn(), and so are the badge and the total bar.
 */
package ch.jalsarix.android.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import ch.jalsarix.android.R;
import ch.jalsarix.android.adapter.recycler.NavigationMenuRecyclerAdapter;
import ch.jalsarix.android.api.ApiConstants;
import ch.jalsarix.android.fragment.CartFragment;
import ch.jalsarix.android.fragment.MenuFragment;
import ch.jalsarix.android.fragment.OrderHistoryFragment;
import ch.jalsarix.android.fragment.ProductFragment;
import ch.jalsarix.android.fragment.ProfileFragment;
import ch.jalsarix.android.fragment.StoreInfoFragment;
import ch.jalsarix.android.helper.DialogHelper;
import ch.jalsarix.android.helper.PriceHelper;
import ch.jalsarix.android.helper.SessionHelper;
import ch.jalsarix.android.helper.SharedPrefsHelper;
import ch.jalsarix.android.model.CategoryModel;
import ch.jalsarix.android.view.AppToolbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.navigationMenuRecyclerView)
    RecyclerView navigationMenuRecyclerView;
    @BindView(R.id.pizzalinkToolbar)
    AppToolbar appToolbar;
    @BindView(R.id.cartTotalRelativeLayout)
    RelativeLayout cartTotalRelativeLayout;
    @BindView(R.id.cartTotalTextView)
    TextView cartTotalTextView;
    @BindView(R.id.minimumPriceTextView)
    TextView minimumPriceTextView;
    @BindView(R.id.bottomNavigationView)
    BottomNavigationViewEx bottomNavigationView;
    @BindView(R.id.badgeLayout)
    RelativeLayout badgeLayout;
    @BindView(R.id.badgeTextView)
    TextView badgeTextView;

    @BindView(R.id.shoppingCartButtonLayout)
    RelativeLayout shoppingCartButtonLayout;
    @BindView(R.id.shoppingCartImageView)
    ImageView shoppingCartImageView;
    @BindView(R.id.shoppingCartTextView)
    TextView shoppingCartTextView;

    @BindColor(R.color.yellow)
    int yellowColor;
    @BindColor(R.color.venus)
    int grayColor;

    @BindDrawable(R.drawable.ic_bottom_nav_item_cart_gray)
    Drawable grayCartDrawable;

    @BindDrawable(R.drawable.ic_bottom_nav_item_cart_yellow)
    Drawable yellowCartDrawable;

    /**
     * Scale animations for the cart button, loaded once in initShoppingCartButton and replayed on
     * each touch.
     */
    private Animation animDown;
    private Animation animUp;

    /**
     * Set from intent extras before initViews runs, because showStartScreen reads them to pick the
     * first screen.
     */
    private boolean isStartWithOrderHistory;
    private boolean isStartWithCart;

    /**
     * Assigned in showStartScreen, which initViews runs before any bottom-bar selection can reach
     * the listener that uses it.
     */
    private FragmentManager fragmentManager;
    /**
     * Name of the fragment last put in the container; starts empty so the first selection always
     * replaces. Clearing it forces a screen to be rebuilt even when it is already showing.
     */
    private String currentFragmentName = "";
    /**
     * Category id of the product screen shown, or -1 when the container holds a non-category
     * screen, so the duplicate check in openProductsScreen only matches real categories.
     */
    private int currentCategoryId = -1;
    private NavigationMenuRecyclerAdapter navigationMenuRecyclerAdapter;
    /**
     * Replaced by the stored list in initNavigationMenuRecyclerView; CategorySection reads it by
     * index for clicks and divider lines.
     */
    private ArrayList<CategoryModel> categoryList = new ArrayList<>();

    /**
     * Holds one CategorySection per top-level category, in categoryList order.
     */
    private SectionedRecyclerViewAdapter sectionAdapter = new SectionedRecyclerViewAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come before initViews, since every listener and visibility change there
        // uses the bound fields.
        ButterKnife.bind(this);
        getDataFromIntent();
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badge and total on each return to the screen, so cart changes made
        // elsewhere show up.
        setCartItemCount();
    }

    private void getDataFromIntent() {
        // Both flags default to false; if both are true, order history wins in showStartScreen.
        isStartWithOrderHistory = getIntent().getBooleanExtra("isStartWithOrderHistory", false);
        isStartWithCart = getIntent().getBooleanExtra("isStartWithCart", false);
    }

    private void initViews() {
        // The drawer comes first because it loads categoryList, which showStartScreen needs to
        // find the default category. The bottom bar listener is set next, so the selections in
        // showStartScreen are handled.
        initNavigationDrawer();
        initBottomNavigationView();
        showStartScreen();
        setCartItemCount();
        initShoppingCartButton();
        // Assumes a selected store is already in the session; the minimum order price is shown
        // with its currency.
        minimumPriceTextView.setText(PriceHelper.getPriceWithCurreny(SessionHelper.getSelectedStore().getMinimumPrice()));
    }

    private void initShoppingCartButton() {
        animDown = AnimationUtils.loadAnimation(this, R.anim.anim_scale_down);
        animUp = AnimationUtils.loadAnimation(this, R.anim.anim_scale_up);
        shoppingCartButtonLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // ACTION_UP and ACTION_CANCEL both restore the size, so a finger that slides off
                // the button does not leave it shrunk.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        shoppingCartButtonLayout.startAnimation(animDown);
                        break;

                    case MotionEvent.ACTION_UP:
                        shoppingCartButtonLayout.startAnimation(animUp);
                        break;

                    case MotionEvent.ACTION_CANCEL:
                        shoppingCartButtonLayout.startAnimation(animUp);
                        break;
                }
                // Returning false leaves the event unconsumed, so the click listener below still
                // fires after the animation starts.
                return false;
            }
        });
        shoppingCartButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guests get the login dialog instead of the cart.
                if(!SessionHelper.isCustomerLoggedIn()) {
                    DialogHelper.showNeedToLoginDialog(R.string.need_to_login_for_that_part);
                    return;
                }
                // Selecting index 2 goes through the bottom bar listener, so the cart opens with
                // the same checks and icon colouring as a direct tap.
                bottomNavigationView.setCurrentItem(2);
            }
        });
    }

    private void showStartScreen() {
        fragmentManager = getSupportFragmentManager();
        // Index 1 opens order history and index 2 opens the cart through the bottom bar listener.
        // With neither flag set, the default category opens directly, and if no category is
        // flagged default the container stays empty.
        if (isStartWithOrderHistory) {
            bottomNavigationView.setCurrentItem(1);
        } else if (isStartWithCart) {
            bottomNavigationView.setCurrentItem(2);
        } else {
            openProductsScreen(getDefaultCategory());
        }
    }

    private void initBottomNavigationView() {
        // Turns off shifting so all items keep fixed width and show their labels at 10 sp with
        // 24x24 icons.
        bottomNavigationView.enableShiftingMode(false);
        bottomNavigationView.setTextSize(10);
        bottomNavigationView.enableItemShiftingMode(false);
        bottomNavigationView.setTextVisibility(true);
        bottomNavigationView.setIconSize(24, 24);

        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Returning true marks the item as selected; returning false keeps the old
                // selection highlighted. Guests therefore see the login dialog and stay on their
                // current screen.
                switch (item.getItemId()) {
                    case R.id.action_menu:
                        openProductsScreen(getDefaultCategory());
                        shoppingCartImageView.setImageDrawable(grayCartDrawable);
                        shoppingCartTextView.setTextColor(grayColor);
                        // The total bar is shown for logged-in users even before
                        // updateCartTotalRelativeLayout has confirmed that a MenuFragment is in
                        // the container.
                        if(!SessionHelper.isCustomerLoggedIn()) {
                            cartTotalRelativeLayout.setVisibility(View.GONE);
                        } else {
                            cartTotalRelativeLayout.setVisibility(View.VISIBLE);
                        }
                        return true;

                    case R.id.action_history:
                        if(!SessionHelper.isCustomerLoggedIn()) {
                            DialogHelper.showNeedToLoginDialog(R.string.need_to_login_for_that_part);
                            return false;
                        }
                        // Already showing history: report it selected but skip a second replace.
                        if (currentFragmentName.equals(OrderHistoryFragment.FRAGMENT_NAME)) {
                            return true;
                        } else {
                            fragmentManager.beginTransaction().replace(R.id.fragmentContainer, OrderHistoryFragment.newInstance()).commit();
                            currentFragmentName = OrderHistoryFragment.FRAGMENT_NAME;
                            // -1 clears the category so a later drawer click on the last category
                            // is not treated as a duplicate.
                            currentCategoryId = -1;
                            cartTotalRelativeLayout.setVisibility(View.GONE);

                            shoppingCartImageView.setImageDrawable(grayCartDrawable);
                            shoppingCartTextView.setTextColor(grayColor);
                        }
                        return true;

                    case R.id.action_empty:
                        if(!SessionHelper.isCustomerLoggedIn()) {
                            DialogHelper.showNeedToLoginDialog(R.string.need_to_login_for_that_part);
                            return false;
                        }
                        if (currentFragmentName.equals(CartFragment.FRAGMENT_NAME)) {
                            return true;
                        } else {
                            fragmentManager.beginTransaction().replace(R.id.fragmentContainer, CartFragment.newInstance()).commit();
                            currentFragmentName = CartFragment.FRAGMENT_NAME;
                            currentCategoryId = -1;
                            cartTotalRelativeLayout.setVisibility(View.GONE);

                            // Only the cart screen paints the floating cart button yellow; every
                            // other branch resets it to gray.
                            shoppingCartImageView.setImageDrawable(yellowCartDrawable);
                            shoppingCartTextView.setTextColor(yellowColor);
                        }
                        return true;

                    case R.id.action_info:
                        // Store info needs no login, unlike history, cart and profile.
                        if (currentFragmentName.equals(StoreInfoFragment.FRAGMENT_NAME)) {
                            return true;
                        } else {
                            fragmentManager.beginTransaction().replace(R.id.fragmentContainer, StoreInfoFragment.newInstance()).commit();
                            currentFragmentName = StoreInfoFragment.FRAGMENT_NAME;
                            currentCategoryId = -1;
                            cartTotalRelativeLayout.setVisibility(View.GONE);

                            shoppingCartImageView.setImageDrawable(grayCartDrawable);
                            shoppingCartTextView.setTextColor(grayColor);
                        }
                        return true;

                    case R.id.action_profile:
                        if(!SessionHelper.isCustomerLoggedIn()) {
                            DialogHelper.showNeedToLoginDialog(R.string.need_to_login_for_that_part);
                            return false;
                        }
                        if (currentFragmentName.equals(ProfileFragment.FRAGMENT_NAME)) {
                            return true;
                        } else {
                            fragmentManager.beginTransaction().replace(R.id.fragmentContainer, ProfileFragment.newInstance()).commit();
                            currentFragmentName = ProfileFragment.FRAGMENT_NAME;
                            currentCategoryId = -1;
                            cartTotalRelativeLayout.setVisibility(View.GONE);

                            shoppingCartImageView.setImageDrawable(grayCartDrawable);
                            shoppingCartTextView.setTextColor(grayColor);
                        }
                        return true;
                }
                return false;
            }
        });
    }

    private void initNavigationDrawer() {
        initNavigationMenuRecyclerView();

        appToolbar.getHamburgerIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // START and LEFT are combined so the check matches the drawer in either layout
                // direction.
                if (drawerLayout.isDrawerOpen(Gravity.START | Gravity.LEFT)) {
                    drawerLayout.closeDrawers();
                } else {
                    openNavigationDrawer();
                }
            }
        });
    }

    private void openNavigationDrawer() {
        drawerLayout.openDrawer(Gravity.START | Gravity.LEFT);
    }

    /**
     * Called by the hosted fragments to set the toolbar. Hiding the hamburger also locks the
     * drawer closed, so it cannot be swiped open where there is no icon to close it.
     */
    public void setPizzalinkToolbarFields(boolean shouldShowHamburgerIcon, String title) {
        appToolbar.setHamburgerIconVisibility(shouldShowHamburgerIcon);
        appToolbar.setTitle(title);
        if(shouldShowHamburgerIcon) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    private void initNavigationMenuRecyclerView() {
        // Builds one section per stored category: the category is the header and its subcategories
        // are the rows. Section index i is kept so a header click can look its category up in
        // categoryList again.
        categoryList = SharedPrefsHelper.readCategoryList();

        for(int i=0; i<categoryList.size(); i++) {
            ArrayList<CategoryModel> subCategoryList = categoryList .get(i).getSubCategoryList();
            CategorySection section = new CategorySection(i,categoryList .get(i).getName(),subCategoryList);
            sectionAdapter.addSection(section);
        }
        navigationMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        navigationMenuRecyclerView.setAdapter(sectionAdapter);
    }

    private void openProductsScreen(CategoryModel category) {
        // no category (none is flagged default) and categories with id -111 open no screen
        if(category == null || category.getId() == ApiConstants.PRODUCT_ID_VERSION_MENU)
            return;
        drawerLayout.closeDrawers();
        // Special categories open ProductFragment and the rest open MenuFragment. Each branch
        // skips the replace only when both the fragment type and the category id match. For
        // example, MenuFragment for id 5 followed by ProductFragment for id 5 still replaces.
        if(category.isSpecialCategory()) {
            if(currentFragmentName.equals(ProductFragment.FRAGMENT_NAME) && currentCategoryId == category.getId()) {
                return;
            }
            fragmentManager.beginTransaction().replace(R.id.fragmentContainer, ProductFragment.newInstance(category)).commit();
            currentFragmentName = ProductFragment.FRAGMENT_NAME;
            currentCategoryId = category.getId();
        } else {
            if(currentFragmentName.equals(MenuFragment.FRAGMENT_NAME) && currentCategoryId == category.getId()) {
                return;
            }
            fragmentManager.beginTransaction().replace(R.id.fragmentContainer, MenuFragment.newInstance(category)).commit();
            currentFragmentName = MenuFragment.FRAGMENT_NAME;
            currentCategoryId = category.getId();
        }
    }

    /**
     * Public so fragments can refresh the cart chrome after changing the cart.
     */
    public void setCartItemCount() {
        updateBadge();
        updateCartTotalRelativeLayout();
    }

    public void reopenCartFragment() {
        // Clearing the name defeats the duplicate check, so selecting the cart item builds a fresh
        // CartFragment even if one is showing.
        currentFragmentName = "";
        bottomNavigationView.setCurrentItem(2);
    }

    private void updateCartTotalRelativeLayout() {
        if(!SessionHelper.isCustomerLoggedIn()) {
            cartTotalRelativeLayout.setVisibility(View.GONE);
            return;
        }
        // The total text is refreshed whenever the user is logged in. The bar is made visible only
        // when the container holds a MenuFragment; otherwise its current visibility is left as it
        // is.
        cartTotalTextView.setText(PriceHelper.getPriceWithCurreny(SharedPrefsHelper.getCartTotalPrice()));
        if(getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) == null
                || !(getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof MenuFragment))
            return;

        cartTotalRelativeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Public so other screens can refresh the count. The badge is hidden for guests and for counts
     * of zero or below; for example, a count of 3 shows "3".
     */
    public void updateBadge() {
        if(!SessionHelper.isCustomerLoggedIn()) {
            badgeLayout.setVisibility(View.GONE);
            return;
        }
        int itemCount = SharedPrefsHelper.getCartItemCount();
        badgeTextView.setText(String.valueOf(itemCount));
        if (itemCount <= 0) {
            badgeLayout.setVisibility(View.GONE);
        } else {
            badgeLayout.setVisibility(View.VISIBLE);
        }
    }

    public void openFragmentAt(int fragmentIndex) {
        // Same reset as reopenCartFragment, so any bottom-bar index can be re-entered with a fresh
        // fragment.
        currentFragmentName = "";
        bottomNavigationView.setCurrentItem(fragmentIndex);
    }

    /**
     *
     * @param isVisible - sets visibility
     */
    public void setCartTotalLayoutVisibility(boolean isVisible) {
        // Guests always get the bar hidden, whatever isVisible asks for.
        if(!SessionHelper.isCustomerLoggedIn()) {
            cartTotalRelativeLayout.setVisibility(View.GONE);
            return;
        }
        if(isVisible) {
            cartTotalRelativeLayout.setVisibility(View.VISIBLE);
        } else {
            cartTotalRelativeLayout.setVisibility(View.GONE);
        }
    }

    private CategoryModel getDefaultCategory() {
        // Returns the first category flagged default in list order; with none flagged, the result
        // is null, which openProductsScreen ignores.
        for (CategoryModel category : categoryList) {
            if (category.isDefault())
                return category;
        }
        return null;
    }

    /**
     * One drawer section: a category header row followed by one row per subcategory. position is
     * the category's index in the outer categoryList.
     */
    private class CategorySection extends StatelessSection {
        String title;
        List<CategoryModel> list;
        int position;

        CategorySection(int position,String title, List<CategoryModel> list) {
            super(new SectionParameters.Builder(R.layout.row_subcategory)
                    .headerResourceId(R.layout.row_category)
                    .build());

            this.title = title;
            this.list = list;
            this.position = position;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new HeaderViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;

            headerHolder.categoryNameItem.setText(title);
            headerHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Looks the category up by index at click time, so the header opens whatever
                    // categoryList holds at that index.
                    openProductsScreen(categoryList.get(position));
                }
            });

            // Divider rules keep one line between categories. The last header never has one. A
            // header with no subcategories draws its own line. A header with subcategories leaves
            // the line to its last subcategory row. Example with two categories where the first
            // has subcategories A and B: header 1 no line, A no line, B line, header 2 no line.
            if(position == categoryList.size()-1) {
                headerHolder.bottomLineView.setVisibility(View.GONE);
            } else {
                if(categoryList.get(position).getSubCategoryList() == null ||
                        categoryList.get(position).getSubCategoryList().size() == 0) {
                    headerHolder.bottomLineView.setVisibility(View.VISIBLE);
                } else {
                    headerHolder.bottomLineView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;

            String itemName = list.get(position).getName();
            itemHolder.subcategoryNameItem.setText(itemName);
            // Only the last subcategory row draws the divider that separates it from the next
            // category.
            if(position == list.size()-1) {
                itemHolder.bottomLineView.setVisibility(View.VISIBLE);
            } else {
                itemHolder.bottomLineView.setVisibility(View.GONE);
            }

            itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Subcategories open through the same path as categories, so special and
                    // duplicate handling apply to them too.
                    openProductsScreen(list.get(position));
                }
            });
        }

        @Override
        public int getContentItemsTotal() {
            // The section adapter uses this count to lay out the rows after the header.
            return list.size();
        }

        /**
         * Caches the header's views once so binding only sets text, click and divider.
         */
        private class HeaderViewHolder extends RecyclerView.ViewHolder {

            private final View rootView;
            private final TextView categoryNameItem;
            private final View bottomLineView;

            HeaderViewHolder(View itemView) {
                super(itemView);

                rootView = itemView;
                categoryNameItem = itemView.findViewById(R.id.categoryNameItem);
                bottomLineView = itemView.findViewById(R.id.bottomLineView);
            }

        }

        /**
         * Row counterpart of HeaderViewHolder, for subcategory entries.
         */
        private class ItemViewHolder extends RecyclerView.ViewHolder {

            private final View rootView;
            private final TextView subcategoryNameItem;
            private final View bottomLineView;

            ItemViewHolder(View itemView) {
                super(itemView);

                rootView = itemView;
                subcategoryNameItem = itemView.findViewById(R.id.subcategoryNameItem);
                bottomLineView = itemView.findViewById(R.id.bottomLineView);
            }

        }
    }
}
