/*
 * Mirrors a weather response as a tree of beans. The top level holds the city, time, week_date and
 * lunar strings plus three lists: DateBean entries, DailyForecastBean entries and an alarm list of
 * untyped Objects. Each DailyForecastBean nests a CondBean, a TmpBean and a WindBean. Every value,
 * including temperature, humidity and wind level, is kept as a String, so any arithmetic or
 * comparison needs the caller to parse it. Lists and nested beans stay null until set. Every
 * nested class is static and Serializable, so the whole tree can be serialized together.
 */
package com.obberex.frame.bean;

import java.io.Serializable;
import java.util.List;

public class WeatherAllVo implements Serializable {

    private String city;
    private String time;
    private String week_date;
    private String lunar;
    /**
     * Holds DateBean rows, so getDate here returns this list, not a date string, unlike
     * DailyForecastBean.getDate.
     */
    private List<DateBean> date;
    /**
     * Declared as List<Object>, so its elements carry no fixed type. For Java serialization of
     * this object, each element must itself be Serializable, or writing fails with
     * NotSerializableException.
     */
    private List<Object> alarm;
    private List<DailyForecastBean> daily_forecast;

    public List<Object> getAlarm() {
        return alarm;
    }

    public String getCity() {
        return city;
    }

    public List<DailyForecastBean> getDaily_forecast() {
        return daily_forecast;
    }

    public List<DateBean> getDate() {
        return date;
    }

    public String getLunar() {
        return lunar;
    }

    public String getTime() {
        return time;
    }

    public String getWeek_date() {
        return week_date;
    }

    public void setAlarm(List<Object> alarm) {
        this.alarm = alarm;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDaily_forecast(List<DailyForecastBean> daily_forecast) {
        this.daily_forecast = daily_forecast;
    }

    public void setDate(List<DateBean> date) {
        this.date = date;
    }

    public void setLunar(String lunar) {
        this.lunar = lunar;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setWeek_date(String week_date) {
        this.week_date = week_date;
    }

    /**
     * Holds one reading of hour, humidity, temperature, wdd, wind_direction, wind_power and
     * Precipitation, each a raw String with no parsing or unit conversion here.
     */
    public static class DateBean implements Serializable {

        /**
         * Capitalized, unlike its siblings. setPrecipitation assigns it without "this" because the
         * lowercase parameter name does not shadow it.
         */
        private String Precipitation;
        private String hour;
        private String humidity;
        private String temperature;
        private String wdd;
        private String wind_direction;
        private String wind_power;

        public String getHour() {
            return hour;
        }

        public String getHumidity() {
            return humidity;
        }

        public String getPrecipitation() {
            return Precipitation;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getWdd() {
            return wdd;
        }

        public String getWind_direction() {
            return wind_direction;
        }

        public String getWind_power() {
            return wind_power;
        }

        public void setHour(String hour) {
            this.hour = hour;
        }

        public void setHumidity(String humidity) {
            this.humidity = humidity;
        }

        public void setPrecipitation(String precipitation) {
            Precipitation = precipitation;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public void setWdd(String wdd) {
            this.wdd = wdd;
        }

        public void setWind_direction(String wind_direction) {
            this.wind_direction = wind_direction;
        }

        public void setWind_power(String wind_power) {
            this.wind_power = wind_power;
        }
    }

    /**
     * Holds one forecast entry: two strings named date and dates, weather text and three nested
     * beans. The nested beans are null until set, so a chain such as getCond().getTxt_d() throws
     * NullPointerException while cond is unset.
     */
    public static class DailyForecastBean implements Serializable {

        private CondBean cond;
        private String date;
        private TmpBean tmp;
        private WindBean wind;
        private String weather;
        private String dates;

        public CondBean getCond() {
            return cond;
        }

        public String getDate() {
            return date;
        }

        public String getDates() {
            return dates;
        }

        public TmpBean getTmp() {
            return tmp;
        }

        public String getWeather() {
            return weather;
        }

        public WindBean getWind() {
            return wind;
        }

        public void setCond(CondBean cond) {
            this.cond = cond;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDates(String dates) {
            this.dates = dates;
        }

        public void setTmp(TmpBean tmp) {
            this.tmp = tmp;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }

        public void setWind(WindBean wind) {
            this.wind = wind;
        }

        /**
         * Keeps code and text strings in _d and _n pairs; nothing here ties a code to its text.
         */
        public static class CondBean implements Serializable {

            private String code_d;
            private String code_n;
            private String txt_d;
            private String txt_n;

            public String getCode_d() {
                return code_d;
            }

            public String getCode_n() {
                return code_n;
            }

            public String getTxt_d() {
                return txt_d;
            }

            public String getTxt_n() {
                return txt_n;
            }

            public void setCode_d(String code_d) {
                this.code_d = code_d;
            }

            public void setCode_n(String code_n) {
                this.code_n = code_n;
            }

            public void setTxt_d(String txt_d) {
                this.txt_d = txt_d;
            }

            public void setTxt_n(String txt_n) {
                this.txt_n = txt_n;
            }
        }

        /**
         * max and min stay strings, so nothing here checks that either is numeric or that min does
         * not exceed max.
         */
        public static class TmpBean implements Serializable {

            private String max;
            private String min;

            public String getMax() {
                return max;
            }

            public String getMin() {
                return min;
            }

            public void setMax(String max) {
                this.max = max;
            }

            public void setMin(String min) {
                this.min = min;
            }
        }

        /**
         * dir and level are plain strings, with no range check on level.
         */
        public static class WindBean implements Serializable {

            private String dir;
            private String level;

            public String getDir() {
                return dir;
            }

            public String getLevel() {
                return level;
            }

            public void setDir(String dir) {
                this.dir = dir;
            }

            public void setLevel(String level) {
                this.level = level;
            }
        }
    }
}
