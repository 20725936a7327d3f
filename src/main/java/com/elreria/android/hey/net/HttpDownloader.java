package com.elreria.android.hey.net; public class HttpDownloader {}
