package com.bramerel.allartinone.effect;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import app.media.list.PreviewPagerAdapter;

import java.io.File;
import java.util.ArrayList;

import org.java.common.AdManager;

// a saved result full screen, in a pager over all of its kind; Share sends the selected one
public class PGraduate extends AppCompatActivity {

	int selectedIndex;
	ArrayList<String> files;
	AdManager helper = AdManager.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pgraduate);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("My creations");

		files = getIntent().getStringArrayListExtra("LIST");
		selectedIndex = getIntent().getIntExtra("NAME", 0);
		ViewPager viewPager = (ViewPager) findViewById(R.id.htab_viewpager);
		viewPager.setAdapter(new PreviewPagerAdapter(this, files));
		viewPager.setCurrentItem(selectedIndex);
		viewPager.addOnPageChangeListener(new PGraduatePageListener(this));

		helper.applyToolbarTypeface(toolbar);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.graduate, menu);
		menu.findItem(R.id.save).setVisible(false);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		} else if (item.getItemId() == R.id.share) {
			Intent sharingIntent = new Intent();
			sharingIntent.setAction(Intent.ACTION_SEND);
			sharingIntent.setType("image/text");
			sharingIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
			sharingIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(files.get(selectedIndex))));
			sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(Intent.createChooser(sharingIntent, "Share by..."));
		}
		return super.onOptionsItemSelected(item);
	}
}
