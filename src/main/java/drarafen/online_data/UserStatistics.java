/*
 * Carries one player's statistics. Every value is set only in the constructor and is read through
 * getters. toString turns the object into JSON with Gson, and Serializable lets it be passed as a
 * Java-serialized object.
 */
package drarafen.online_data;

import com.google.gson.Gson;

import java.io.Serializable;

//holds a player's statistics
public class UserStatistics implements Serializable {

    //all variables
    private String name;
    private String imgString;
    private long coins;
    /**
     * Held as a float, so unlike the long counters it can be fractional.
     */
    private float level;
    private String country;
    private long totalGamePlayed;
    private long totalGameWon;
    private long highestCoinsLevel;
    private long highestHandWon;

    //constructor
    public UserStatistics(String name, String imgString, long coins, float level, String country,
                          long totalGamePlayed, long totalGameWon, long highestCoinsLevel, long highestHandWon) {
        this.name = name;
        this.imgString = imgString;
        this.coins = coins;
        this.level = level;
        this.country = country;
        this.totalGamePlayed = totalGamePlayed;
        this.totalGameWon = totalGameWon;
        this.highestCoinsLevel = highestCoinsLevel;
        this.highestHandWon = highestHandWon;
    }

    public long getCoins() {
        return coins;
    }

    public String getCountry() {
        return country;
    }

    public long getHighestCoinsLevel() {
        return highestCoinsLevel;
    }

    public long getHighestHandWon() {
        return highestHandWon;
    }

    public String getImgString() {
        return imgString;
    }

    public float getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public long getTotalGamePlayed() {
        return totalGamePlayed;
    }

    public long getTotalGameWon() {
        return totalGameWon;
    }

    @Override
    public String toString() {
        // Builds a new Gson on each call and serializes the fields by name, e.g.
        // {"name":...,"coins":...}; Gson's default setup leaves null fields, such as a null
        // country, out of the output.
        return new Gson().toJson(this);
    }

}
