package com.elvozo.app.activity;

public class MainActivity extends BaseActivity {
}
