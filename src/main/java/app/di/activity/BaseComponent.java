package app.di.activity;

/**
 * Marker base joining the component interfaces that AppComponent implements.
 */
public abstract class BaseComponent implements Za.a_2,
                                               db.a_2.a_3,
                                               db.c_2.c_3,
                                               gb.a_2 {
}
