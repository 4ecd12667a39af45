/*
 * Plain data holder for a user_id and three int values, aprofit_first, aprofit_second and
 * aprofit_third, each read and written through its own getter and setter. There is no logic or
 * validation: unset fields stay 0 and any int, negative included, is stored as given.
 */
package com.ralmerex.model;

public class Aprofit {
    private int user_id;
    private int aprofit_first;
    private int aprofit_second;
    private int aprofit_third;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getAprofit_first() {
        return aprofit_first;
    }

    public void setAprofit_first(int aprofit_first) {
        this.aprofit_first = aprofit_first;
    }

    public int getAprofit_second() {
        return aprofit_second;
    }

    public void setAprofit_second(int aprofit_second) {
        this.aprofit_second = aprofit_second;
    }

    public int getAprofit_third() {
        return aprofit_third;
    }

    public void setAprofit_third(int aprofit_third) {
        this.aprofit_third = aprofit_third;
    }
}
