package com.elreria.android.hey.util; public class FilterLoader {}
