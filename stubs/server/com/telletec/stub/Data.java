// A stand-in for the product's REST server (its real server can't be had here): the shape of
// data.json, the stand-in's seed data, as Gson reads it. Texts come in Thai (_th) and English
// (_en); image fields name a picture that the server serves as a plain PNG under /images/.
package com.telletec.stub;

import java.util.List;
import java.util.Map;

final class Data {

    List<Language> languages;
    List<City> cities;
    List<Category> categories;
    List<Place> places;
    List<Story> stories;
    List<Item> events;
    List<Item> promotions;
    List<Trip> trips;
    List<Author> authors;
    List<TripBanner> activitytrips;
    List<TripBanner> celebtrips;
    List<Integer> recommend_trips;
    List<Account> accounts;
    Starter starter;
    List<Banner> banner_main;
    List<Banner> banner_info;
    List<Banner> banner_story;
    Map<String, List<List<String>>> sort;
    Map<String, Map<String, String>> ui;

    static final class Language {
        String code;
        String name;
    }

    static final class City {
        int code;
        String name_th;
        String name_en;
        double lat;
        double lng;
        List<Amphur> amphurs;
    }

    static final class Amphur {
        int id;
        String name_th;
        String name_en;
    }

    static final class Category {
        int id;
        String name_th;
        String name_en;
        List<Amphur> subcategories;
    }

    static final class Place {
        int id;
        int city;
        int amphur;
        int category;
        int subcategory;
        double lat;
        double lng;
        String name_th;
        String name_en;
        String overview_th;
        String overview_en;
        String info_th;
        String info_en;
        String address_th;
        String address_en;
        String contact_number;
        String website;
        boolean recommended;
        String created;
        double rating_sum;
        int rating_count;
        int gallery;
        List<Product> products;
        List<Comment> comments;
    }

    static final class Product {
        int id;
        String name_th;
        String name_en;
        String detail_th;
        String detail_en;
        String price;
    }

    static final class Comment {
        String user;
        String text;
        String date;

        Comment(String user, String text, String date) {
            this.user = user;
            this.text = text;
            this.date = date;
        }
    }

    static final class Story {
        int id;
        int city;
        int amphur;
        int category;
        int subcategory;
        String name_th;
        String name_en;
        String overview_th;
        String overview_en;
        String address_th;
        String address_en;
        int text_on_banner;
        boolean recommended;
        String created;
        List<Module> modules;
        List<Integer> recommend;
    }

    static final class Module {
        int seq;
        String type;
        List<String> value;
        String text_th;
        String text_en;
    }

    /** An event or a promotion. */
    static final class Item {
        int id;
        int city;
        String start;
        String end;
        String date_th;
        String date_en;
        String title_th;
        String title_en;
        String detail_th;
        String detail_en;
    }

    /** A seeded trip; stops are [place id, travel mode, chosen product ids...]. */
    static final class Trip {
        int id;
        String name_th;
        String name_en;
        String description_th;
        String description_en;
        List<List<Integer>> stops;
        int author;
        String created;
        int views;
        double extra_cost;
        String cover;
        List<Comment> comments;
    }

    static final class Author {
        String name_th;
        String name_en;
        String picture;
    }

    /** An entry of the trip tab's banner (activitytrips) or celebrity (celebtrips) strip. */
    static final class TripBanner {
        int trip;
        String celeb_name_th;
        String celeb_name_en;
        String celeb_image;
        String cover;
    }

    /** A sign-in account known by its sign-in (Facebook) token. */
    static final class Account {
        String facebook_token;
        String email;
        String name;
    }

    /** What every new account starts with. */
    static final class Starter {
        List<StarterTrip> trips;
        List<StarterPin> pins;
    }

    static final class StarterTrip {
        String name;
        String description;
        List<List<Integer>> stops;
        String cost;
        String password;
    }

    static final class StarterPin {
        String name;
        String desc;
        String lat;
        String lng;
        int c;
        int s;
        int p;
        int m;
    }

    static final class Banner {
        String title_th;
        String title_en;
        String sub_th;
        String sub_en;
        String image;
        String link;
    }
}
