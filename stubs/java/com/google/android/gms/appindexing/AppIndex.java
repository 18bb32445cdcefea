/*
 * Stand-in for com.google.android.gms.appindexing.AppIndex, which no served play-services
 * release holds. Only its API constant, built against the served 8.4.0 Api classes so that
 * GoogleApiClient.Builder accepts it; its client never connects and indexes nothing.
 */
package com.google.android.gms.appindexing;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.zzf;
import com.google.android.gms.common.internal.zzp;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Set;

public final class AppIndex {

  private static final Api.zzc<Client> CLIENT_KEY = new Api.zzc<Client>();

  private static final Api.zza<Client, Api.ApiOptions.NoOptions> CLIENT_BUILDER =
      new Api.zza<Client, Api.ApiOptions.NoOptions>() {
        @Override
        public Client zza(Context context, Looper looper, zzf settings,
            Api.ApiOptions.NoOptions options, GoogleApiClient.ConnectionCallbacks callbacks,
            GoogleApiClient.OnConnectionFailedListener failedListener) {
          return new Client();
        }
      };

  public static final Api<Api.ApiOptions.NoOptions> API =
      new Api<Api.ApiOptions.NoOptions>("AppIndex.API", CLIENT_BUILDER, CLIENT_KEY);

  private AppIndex() {
  }

  /** A client that stays disconnected. */
  static final class Client implements Api.zzb {
    @Override public void zza(GoogleApiClient.zza callbacks) { }
    @Override public void disconnect() { }
    /**
     * isConnected is fixed at false in this stub, while the real AppIndex client reports true once
     * it has connected to Google Play services.
     */
    @Override public boolean isConnected() { return false; }
    @Override public void zza(zzp accountAccessor, Set<Scope> scopes) { }
    @Override public boolean zzmE() { return false; }
    @Override public boolean zznb() { return false; }
    @Override public Intent zznc() { return null; }
    @Override public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) { }
    @Override public IBinder zzoT() { return null; }
  }
}
