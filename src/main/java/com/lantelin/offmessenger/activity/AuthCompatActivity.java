package com.lantelin.offmessenger.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens before the home screen (splash, permission, sign-up, login, passcode).
 */
public abstract class AuthCompatActivity extends AppCompatActivity {
}
