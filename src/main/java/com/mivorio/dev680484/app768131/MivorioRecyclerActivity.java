/*
 * Fills a two-column grid with one entry per name in the sections array, labels each with its
 * manifest activity's label, and starts that activity on tap. The adapter and holders are inner
 * classes, so they reach the activity's package name, package manager and startActivity directly.
 */
package com.mivorio.dev680484.app768131;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows the app's sections as a grid; each entry shows the section's title, its activity's label,
 * and opens the section on tap.
 */
public abstract class MivorioRecyclerActivity extends AppCompatActivity {

  /** The sections' activity class names, relative to the package. */
  protected String[] getActivityNames() {
    // Subclasses may override this to list other sections; each name gets the package name and a
    // dot prepended to form its class.
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dashboard_main);
    RecyclerView recyclerView = findViewById(R.id.recycler);
    // Two is the default column count the grid layout manager starts from.
    recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, 2));
    recyclerView.setAdapter(new SectionAdapter(getActivityNames()));
  }

  final class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.SectionHolder> {
    private final String[] names;

    SectionAdapter(String[] names) {
      this.names = names;
    }

    @Override public SectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new SectionHolder(LayoutInflater.from(parent.getContext())
          .inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override public void onBindViewHolder(SectionHolder holder, int position) {
      // Set on every bind, so a recycled holder opens the section it now shows; Gallery135337, for
      // example, becomes the package name, a dot, then Gallery135337.
      holder.component = new ComponentName(getPackageName(), getPackageName() + "." + names[position]);
      // The raw name is the title whenever the lookup below fails.
      CharSequence title = names[position];
      try {
        title = getPackageManager().getActivityInfo(holder.component, 0).loadLabel(getPackageManager());
      } catch (PackageManager.NameNotFoundException e) {
        // An entry with no activity in the manifest shows its class name.
      }
      holder.title.setText(title);
    }

    @Override public int getItemCount() {
      return names.length;
    }

    final class SectionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
      final TextView title;
      ComponentName component;

      SectionHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(android.R.id.text1);
        // The listener is set once per holder; onClick reads component at tap time.
        itemView.setOnClickListener(this);
      }

      @Override public void onClick(View v) {
        startActivity(new Intent().setComponent(component));
      }
    }
  }
}
