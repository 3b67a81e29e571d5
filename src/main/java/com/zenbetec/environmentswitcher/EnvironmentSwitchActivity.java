/*
 * Shows one flat list in which each module header is followed by its environments, built once in
 * onCreate from EnvironmentSwitcher. A single adapter draws both kinds of row and marks the
 * environment that EnvironmentSwitcher reports as current for each module. Tapping an environment
 * row stores it through EnvironmentSwitcher and redraws the list, so the mark moves.
 */
package com.zenbetec.environmentswitcher;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbetec.environmentswitcher.bean.EnvironmentBean;
import com.zenbetec.environmentswitcher.bean.ModuleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists each module of {@link EnvironmentSwitcher} with its environments; the current one is
 * bookmarked. Tapping another environment selects it, which tells the change listeners.
 */
public class EnvironmentSwitchActivity extends Activity {
    /**
     * Holds ModuleBean headers and EnvironmentBean rows in display order, so a ListView position
     * indexes straight into it.
     */
    private final List<Object> rows = new ArrayList<>();
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.environment_switcher_activity);
        findViewById(R.id.bt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Module A with environments a1 and a2 plus module B with b1 give the rows A, a1, a2, B,
        // b1, so B sits at position 3.
        for (ModuleBean module : EnvironmentSwitcher.getModuleList()) {
            rows.add(module);
            rows.addAll(module.getEnvironments());
        }
        ListView listView = findViewById(R.id.list_view);
        adapter = new RowAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object row = rows.get(position);
                // Header rows are disabled by isEnabled, and this check keeps a header row from
                // ever being cast to an environment.
                if (row instanceof EnvironmentBean) {
                    select((EnvironmentBean) row);
                    // Redraws every row so getView reads the new current environment and moves the
                    // mark.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Modules are matched by identity against the two known constants; an environment of any other
     * module is not stored.
     */
    private void select(EnvironmentBean environment) {
        if (environment.getModule() == EnvironmentSwitcher.MODULE_AGSERVICE) {
            EnvironmentSwitcher.setAgServiceEnvironment(this, environment);
        } else if (environment.getModule() == EnvironmentSwitcher.MODULE_DATACENTERSERVICE) {
            EnvironmentSwitcher.setDataCenterServiceEnvironment(this, environment);
        }
    }

    /**
     * Gives null for any module other than the two known ones, which leaves that module's rows
     * unmarked.
     */
    private EnvironmentBean current(ModuleBean module) {
        if (module == EnvironmentSwitcher.MODULE_AGSERVICE) {
            return EnvironmentSwitcher.getAgServiceEnvironmentBean(this, true);
        } else if (module == EnvironmentSwitcher.MODULE_DATACENTERSERVICE) {
            return EnvironmentSwitcher.getDataCenterServiceEnvironmentBean(this, true);
        }
        return null;
    }

    private class RowAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types keep a header's convertView from being handed to an environment row
            // and the reverse; type 0 is headers and type 1 is environments.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position) instanceof ModuleBean ? 0 : 1;
        }

        @Override
        public boolean isEnabled(int position) {
            return rows.get(position) instanceof EnvironmentBean;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object row = rows.get(position);
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (row instanceof ModuleBean) {
                // Reusing convertView is sound here because getItemViewType guarantees it came
                // from the same layout.
                View view = convertView != null ? convertView
                        : inflater.inflate(R.layout.environment_switcher_item_module, parent, false);
                ((TextView) view.findViewById(R.id.tv_name)).setText(((ModuleBean) row).getName());
                return view;
            }
            EnvironmentBean environment = (EnvironmentBean) row;
            View view = convertView != null ? convertView
                    : inflater.inflate(R.layout.environment_switcher_item_environment, parent, false);
            ((TextView) view.findViewById(R.id.tv_name)).setText(environment.getAlias() + " (" + environment.getName() + ")");
            ((TextView) view.findViewById(R.id.tv_url)).setText(environment.getUrl());
            // A row shows the mark only when it equals the current environment of its own module.
            view.findViewById(R.id.iv_mark).setVisibility(
                    environment.equals(current(environment.getModule())) ? View.VISIBLE : View.INVISIBLE);
            return view;
        }
    }
}
