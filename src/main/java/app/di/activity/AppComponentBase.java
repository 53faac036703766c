package app.di.activity;

import activities.BlockedProfilesActivityInjector;
import activities.ChatActivityInjector;
import activities.ContactDetailsActivityInjector;
import activities.HelpActivityInjector;
import activities.InterestsActivityInjector;
import activities.MatchesActivityInjector;
import activities.NotificationsActivityInjector;
import activities.PaymentActivityInjector;
import activities.PhotoPreviewActivityInjector;
import activities.PlansActivityInjector;
import activities.PreferencesActivityInjector;
import activities.ProfileActivityInjector;
import activities.ProfileCreationActivityInjector;
import activities.ProfileEditActivityInjector;
import activities.SearchActivityInjector;
import activities.SettingsActivityInjector;
import activities.ShortlistActivityInjector;
import activities.VerificationActivityInjector;

import camera.CameraActivityInjector;
import camera.CropActivityInjector;

import login.LoginActivityInjector;

import main.MainActivityInjector;
import main.SplashActivityInjector;

import media.MediaViewerActivityInjector;

import support.SupportActivityInjector;

import update.ForceUpdateActivityInjector;
import update.UpdateActivityInjector;

import web.WebViewActivityInjector;

/**
 * Application-level base joining the activity injector interfaces; each activity type needs its
 * own interface listed here.
 */
public abstract class AppComponentBase implements cb.a_2.a_3,
  cb.d_2,
  db.f_2.a_2,
  db.g_2.b_2,
  gb.a_2,
  MainActivityInjector,
  SplashActivityInjector,
  WebViewActivityInjector,
  MediaViewerActivityInjector,
  ProfileActivityInjector,
  ProfileEditActivityInjector,
  ProfileCreationActivityInjector,
  MatchesActivityInjector,
  ShortlistActivityInjector,
  InterestsActivityInjector,
  ChatActivityInjector,
  PreferencesActivityInjector,
  PaymentActivityInjector,
  PlansActivityInjector,
  SearchActivityInjector,
  SettingsActivityInjector,
  VerificationActivityInjector,
  PhotoPreviewActivityInjector,
  ContactDetailsActivityInjector,
  BlockedProfilesActivityInjector,
  HelpActivityInjector,
  NotificationsActivityInjector,
  CameraActivityInjector,
  CropActivityInjector,
  LoginActivityInjector,
  SupportActivityInjector,
  UpdateActivityInjector,
  ForceUpdateActivityInjector {
}
