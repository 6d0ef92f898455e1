/*
 * Plain holder for one list entry: the ProductItem coupons in datas apply to the countries in
 * supportCountries.
 */
package com.prirato.strategy.base.config;

import java.util.List;

/**
 * One entry of the remote coupon list: the countries it serves and their coupons.
 */
public class CountrySupportConfig {

    public List<String> supportCountries;
    public List<ProductItem> datas;
}
